/*
 * Shows the device's phone contacts as a toggleable list so the user can add chosen numbers to the
 * blocked-call store. onCreate wires the list and OK button, then starts loading at once or after
 * a runtime permission request. startContactLoad snapshots the blocked numbers and hands them to
 * loadContacts on a worker thread. loadContacts walks each contact's phone rows, drops numbers
 * already blocked and posts its results through handler to showContacts on the main thread. Row
 * taps flip an item's enabled flag and refresh the OK button, and onOkClicked stores every enabled
 * item and closes the screen.
 */
package com.oh.app.modules.callassistant.blacklist;

import androidx.appcompat.app.ActionBar;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.app.util.BaseApplication;
import nc.renaelcrepus.app.util.BlockedCallStore;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.ContactNameFinder;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.ImportNumbersItem;
import nc.renaelcrepus.app.util.ItemAdapter;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.StringUtils;
import nc.renaelcrepus.app.util.Strings;

public final class ContractsImportActivity extends DialogBaseActivity {
    /**
     * Backing list for the adapter, changed only on the main thread: the loader fills its own
     * list, and showContacts appends that list here after it is posted through handler.
     */
    public final ArrayList<ImportNumbersItem> contacts = new ArrayList<>();
	
    /**
     * Built when the activity is constructed on the main thread, so its posts run on the main
     * looper; loadContacts uses it to hand results back from its worker thread.
     */
    public final Handler handler = new Handler();
	
    public ItemAdapter<ImportNumbersItem> adapter;
	
    public Button okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_contracts_import);
		StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
		statusBarTint.makeStatusBarTransparent();
		statusBarTint.setStatusBarShadow();
        // The status bar was just made transparent, so the root view is padded by its height to
        // keep the toolbar from sitting under it.
        findViewById(R.id.root_view).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View findViewById = findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{},new byte[]{}));
        RecyclerView recyclerview = (RecyclerView)findViewById;
        View findViewById2 = findViewById(R.id.ok_button);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{},new byte[]{}));
        this.okButton = (Button)findViewById2;
        recyclerview.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // The adapter starts with an empty list because contacts arrive asynchronously; rows
        // appear only once showContacts runs.
        this.adapter = new ItemAdapter<ImportNumbersItem>(this.contacts,null);
        ItemAdapter<ImportNumbersItem> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
		itemAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener(){
			@Override
			public boolean onItemClick(View view, int position)
			{
				// A tap only flips the selection flag; notifyItemRangeChanged(position, 1, null)
				// redraws just that row, and updateOkButton then re-checks whether anything is
				// still selected.
				ContractsImportActivity.this.contacts.get(position).enabled = !ContractsImportActivity.this.contacts.get(position).enabled;
				ItemAdapter<ImportNumbersItem> clickedAdapter = ContractsImportActivity.this.adapter;
				if (clickedAdapter == null) {
					Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
					throw null;
				}
				clickedAdapter.notifyItemRangeChanged(position,1,(Object)null);
				ContractsImportActivity.this.updateOkButton();
				return true;
			}
		});
        ItemAdapter<ImportNumbersItem> itemAdapter2 = this.adapter;
        if (itemAdapter2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
		recyclerview.setAdapter(itemAdapter2);
        Button button = this.okButton;
        if (button == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
		button.setOnClickListener((view) -> {
			ContractsImportActivity.onOkClicked(this, view);
		});
        // checkSelfPermission returns 0 when the permission is granted; requestPermissions exists
        // only from API 23, so below that level the load starts directly. After a request, loading
        // continues in onRequestPermissionsResult.
        if (ColorCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{},new byte[]{})) != 0
                && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{StringDecoder.decode(new byte[]{},new byte[]{})}, 0);
        } else {
            this.startContactLoad();
        }
        // Loading is asynchronous, so the list is still empty here and this call leaves the button
        // disabled.
        this.updateOkButton();
    }

    /**
     * Collects the number of every stored blocked entry and starts a thread that runs loadContacts
     * with that list and a fresh result list.
     */
    public final void startContactLoad() {
        ArrayList<String> numbers = new ArrayList<String>();
        final ArrayList<ImportNumbersItem> contacts = new ArrayList<ImportNumbersItem>();
        // The blocked numbers are copied on the calling thread before the worker starts, so the
        // worker compares against this copy and does not see later changes to the store.
        Iterator<BlackListData.Item> iterator = BlockedCallStore.instance.getAll().iterator();
        while (iterator.hasNext()) {
            numbers.add(iterator.next().number);
        }
        // Contacts are read off the main thread.
        new Thread(() -> {
            ContractsImportActivity.loadContacts(this, numbers, contacts);
        }).start();
    }

    /**
     * Enables the OK button with green styling when at least one current adapter item is enabled,
     * otherwise disables it with gray styling; for example, three rows with only the second
     * toggled on give an enabled button, and toggling it off again disables it.
     */
    public final void updateOkButton() {
        boolean z;
        ItemAdapter<ImportNumbersItem> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        Iterator<ImportNumbersItem> iterator = itemAdapter.getCurrentItems().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                z = false;
                break;
            } else if (iterator.next().enabled) {
                z = true;
                break;
            }
        }
        if (z) {
            Button button = this.okButton;
            if (button == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                throw null;
            } else {
                button.setEnabled(true);
                Button button2 = this.okButton;
                if (button2 != null) {
                    button2.setBackgroundResource(R.drawable.primary_button_green);
                    Button button3 = this.okButton;
                    if (button3 != null) {
                        button3.setTextColor(ColorCompat.getColor(this, R.color.white_color));
                        return;
                    }
                } else {
                    Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                    throw null;
                }
            }
        } else {
            Button button4 = this.okButton;
            if (button4 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                throw null;
            } else {
                button4.setEnabled(false);
                Button button5 = this.okButton;
                if (button5 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                    throw null;
                } else {
                    button5.setBackgroundResource(R.drawable.primary_button_gray);
                    Button button6 = this.okButton;
                    if (button6 != null) {
                        button6.setTextColor(ColorCompat.getColor(this, R.color.black_36_transparent));
                        return;
                    }
                }
            }
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
        throw null;
    }

    @Override 
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterIsNotNull(permissions, StringDecoder.decode(new byte[]{},new byte[]{}));
        Preconditions.checkParameterIsNotNull(grantResults, StringDecoder.decode(new byte[]{},new byte[]{}));
        // permissions[i] and grantResults[i] are paired by index, and a result of 0 means granted;
        // loading starts at the first granted match, and if nothing matches the list stays empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String[] strArr = permissions;
        int length = strArr.length;
        int i = 0x0;
        while (true) {
            if (i >= length) {
                break;
            } else if (Preconditions.areEqual(StringDecoder.decode(new byte[]{},new byte[]{}), strArr[i]) && grantResults[i] == 0) {
                this.startContactLoad();
                return;
            } else {
                ++i;
            }
        }
    }

    /**
     * The toolbar's up arrow closes the screen; every item is still passed on to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (Strings.getItemId(new byte[]{},new byte[]{},item) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on a worker thread: for each contact row it queries that contact's phone rows, keeps
     * numbers not already blocked, and if the activity is not finishing posts the result list to
     * showContacts on the main thread.
     */
    public static final void loadContacts(final ContractsImportActivity activity, final ArrayList<String> localList, final ArrayList<ImportNumbersItem> localContacts) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        Preconditions.checkParameterIsNotNull(localList, StringDecoder.decode(new byte[]{},new byte[]{}));
        Preconditions.checkParameterIsNotNull(localContacts, StringDecoder.decode(new byte[]{},new byte[]{}));
		
        // With no ContactNameFinder instance, throw null raises a NullPointerException before any
        // query runs.
        if (ContactNameFinder.instance == null) {
			throw null;
		}
		
		StringDecoder.decode(new byte[]{},new byte[]{});
        Cursor query = BaseApplication.appContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{}, null, null, null);
        if (query != null) {
            boolean running = true;
            // running turns false once the activity starts finishing, which ends both loops after
            // the current phone row; both cursors are still closed.
            while (running && query.moveToNext()) {
                // Column 0 is read as the contact id and column 1 as its name; a null name becomes
                // an empty string.
                long id = query.getLong(0x0);
                String string = query.getString(0x1);
                if (string == null) {
                    string = "";
                }
				StringDecoder.decode(new byte[]{},new byte[]{});
				StringDecoder.decode(new byte[]{},new byte[]{});
				Cursor queryPhone = BaseApplication.appContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{}, Preconditions.format(StringDecoder.decode(new byte[]{},new byte[]{}), Long.valueOf(id)), null, null);
				if (queryPhone != null) {
					while (running && queryPhone.moveToNext()) {
						String phone = queryPhone.getString(0);
						if (phone == null) {
							phone = "";
						}
						Preconditions.format(StringDecoder.decode(new byte[]{},new byte[]{}), phone);
						Preconditions.checkParameterIsNotNull(string, StringDecoder.decode(new byte[]{},new byte[]{}));
						Preconditions.checkParameterIsNotNull(phone, StringDecoder.decode(new byte[]{},new byte[]{}));
						// Spaces are stripped from the number before comparing.
						String replace = StringUtils.replace(phone, " ", "", false, 4);
						// For example, a phone value of "555 1234" becomes "5551234" and is
						// skipped when the blocked list holds "5551234" exactly; any other
						// formatting difference counts as a different number.
						ImportNumbersItem contactsItem = new ImportNumbersItem(string, replace);
						// Numbers are checked only against the blocked list, so the same number
						// appearing on two contact rows is added twice.
						if (!localList.contains(replace)) {
							localContacts.add(contactsItem);
						}
						running = !activity.isFinishing();
					}
					queryPhone.close();
				}
            }
            query.close();
        }
        // Results are discarded if the activity is finishing, so nothing is posted to a closing
        // screen.
        if (!activity.isFinishing()) {
            activity.handler.post(() -> {
					ContractsImportActivity.showContacts(activity, localContacts);
				});
        }
    }

	/**
	 * Builds one blocked-call entry, from subtitle then title, for each enabled adapter item,
	 * stores them in one addAll call, and closes the screen.
	 */
	public static final void onOkClicked(final ContractsImportActivity activity, final View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        ArrayList<BlackListData.Item> arrayList = new ArrayList<>();
        ItemAdapter<ImportNumbersItem> itemAdapter = activity.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        for (ImportNumbersItem contactsItem : itemAdapter.getCurrentItems()) {
            if (contactsItem.enabled) {
                arrayList.add(new BlackListData.Item(contactsItem.subtitle, contactsItem.title));
            }
        }
        // With nothing selected, nothing is stored and the screen stays open.
        if (!arrayList.isEmpty()) {
            BlockedCallStore.instance.addAll(arrayList);
            activity.finish();
        }
    }

	/**
	 * Runs on the main thread from the handler post. The finishing check is repeated because the
	 * activity can start finishing between the post and this run.
	 */
	public static final void showContacts(final ContractsImportActivity activity, final ArrayList<ImportNumbersItem> localContacts) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        Preconditions.checkParameterIsNotNull(localContacts, StringDecoder.decode(new byte[]{},new byte[]{}));
        if (!activity.isFinishing()) {
            activity.contacts.addAll(localContacts);
            ItemAdapter<ImportNumbersItem> itemAdapter = activity.adapter;
            if (itemAdapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                throw null;
            } else {
                // The adapter is given the activity's full contacts list after the append, so the
                // displayed rows match that list.
                itemAdapter.updateDataSet(activity.contacts,false);
            }
        }
    }
}
