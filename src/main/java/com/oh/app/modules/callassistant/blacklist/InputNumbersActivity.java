/*
 * Lets the user type one number and add it to the blocked-call store. onCreate attaches a text
 * watcher that switches the OK button between enabled green and disabled gray styling as the field
 * changes between empty and non-empty. onOkClicked then stores the typed text and closes the
 * screen.
 */
package com.oh.app.modules.callassistant.blacklist;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import nc.renaelcrepus.app.util.ArrayUtils;
import nc.renaelcrepus.app.util.BlockedCallStore;
import nc.renaelcrepus.app.util.ColorCompat;
import nc.renaelcrepus.app.util.DialogBaseActivity;
import nc.renaelcrepus.app.util.Preconditions;
import nc.renaelcrepus.app.util.StatusBarTint;
import nc.renaelcrepus.app.util.StringDecoder;
import nc.renaelcrepus.app.util.Strings;

public final class InputNumbersActivity extends DialogBaseActivity {
    /**
     * Number field, read by the text watcher and by onOkClicked.
     */
    public EditText numberInput;
    /**
     * Restyled by the text watcher whenever the input switches between empty and non-empty.
     */
    public Button okButton;

    /**
     * Reads the field; if it is non-empty, stores one entry that uses the text for both
     * constructor arguments, then finishes either way.
     */
    public static final void onOkClicked(InputNumbersActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        EditText editText = activity.numberInput;
        if (editText != null) {
            String number = editText.getText().toString();
            // Only an empty string is rejected; the text is stored exactly as typed, without
            // trimming or removing spaces.
            if (!TextUtils.isEmpty(number)) {
                BlockedCallStore.instance.addAll(ArrayUtils.asList(new BlackListData.Item[] { new BlackListData.Item(number, number) }));
            }
            activity.finish();
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
        throw null;
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_input_numbers);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        // Unlike the import screen, the transparent status bar here is also given the primary
        // green color.
        statusBarTint.setStatusBarColor(ColorCompat.getColor(this, R.color.primary_green));
        statusBarTint.setStatusBarShadow();
		findViewById(R.id.root_view).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View findViewById = findViewById(R.id.edit_text);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{},new byte[]{}));
        EditText edittext = (EditText)findViewById;
        this.numberInput = edittext;
        if (edittext != null) {
            // Only afterTextChanged acts: it reads the field's current text rather than the
            // editable argument and restyles the button from its length.
            edittext.addTextChangedListener(new TextWatcher(){
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					
					@Override
					public void afterTextChanged(Editable editable) {
						EditText editText = InputNumbersActivity.this.numberInput;
						if (editText != null) {
							CharSequence text = editText.getText();
							Preconditions.checkNotNull(text, StringDecoder.decode(new byte[]{},new byte[]{}));
							// Styling changes only on a transition: a non-empty field with an
							// already enabled button returns at once, so typing more characters
							// does not restyle it.
							if (text.length() > 0) {
								Button button = InputNumbersActivity.this.okButton;
								if (button != null) {
									if (!button.isEnabled()) {
										Button button2 = InputNumbersActivity.this.okButton;
										if (button2 != null) {
											button2.setEnabled(true);
											Button button3 = InputNumbersActivity.this.okButton;
											if (button3 != null) {
												button3.setBackgroundResource(R.drawable.primary_button_green);
												Button button4 = InputNumbersActivity.this.okButton;
												if (button4 != null) {
													button4.setTextColor(ColorCompat.getColor(InputNumbersActivity.this, R.color.white_color));
													return;
												}
												Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
												throw null;
											} else {
												Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
												throw null;
											}
										} else {
											Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
											throw null;
										}
									} else {
										return;
									}
								} else {
									Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
									throw null;
								}
							} else {
								// When the field becomes empty and the button is enabled, the
								// button is disabled and grayed; if it is already disabled,
								// nothing changes.
								Button button5 = InputNumbersActivity.this.okButton;
								if (button5 != null) {
									if (!button5.isEnabled()) {
										return;
									}
									Button button6 = InputNumbersActivity.this.okButton;
									if (button6 != null) {
										button6.setEnabled(false);
										Button button7 = InputNumbersActivity.this.okButton;
										if (button7 != null) {
											button7.setBackgroundResource(R.drawable.primary_button_gray);
											Button button8 = InputNumbersActivity.this.okButton;
											if (button8 != null) {
												button8.setTextColor(ColorCompat.getColor(InputNumbersActivity.this, R.color.black_36_transparent));
												return;
											}
											Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
											throw null;
										} else {
											Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
											throw null;
										}
									} else {
										Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
										throw null;
									}
								} else {
									Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
									throw null;
								}
							}
						} else {
							Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
							throw null;
						}
					}
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				});
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        // The button's starting state comes from the layout, since nothing here sets it before the
        // first text change.
        View findViewById2 = findViewById(R.id.ok_button);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{},new byte[]{}));
        this.okButton = (Button)findViewById2;
        Button button9 = this.okButton;
        if (button9 != null) {
            // Clicks go to the static onOkClicked with this activity.
            button9.setOnClickListener((view) -> InputNumbersActivity.onOkClicked(this, view));
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        if (Strings.getItemId(new byte[]{},new byte[]{},item) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
