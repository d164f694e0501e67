/*
 * Shows junk entries in four collapsible sections on a three-column grid, grouped by how long ago
 * each entry was last accessed, and deletes the entries left in state 0. The caller passes data in
 * through setJunkData before the view is built, and onAttach supplies the host activity.
 * onCreateView builds the sections, wires the adapter and then calls distributeToSections to sort
 * entries into them. The clean button goes through onCleanClicked, which either deletes at once or
 * asks for a runtime permission and finishes in onRequestPermissionsResult. Sections report
 * changes back through onChanged, which refreshes the adapter and forwards the change to callback.
 */
package nc.renaelcrepus.app.util;

import androidx.fragment.app.Fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpecialCleanDetailFragment extends Fragment implements OnChangeListener {
   /**
    * Set in onAttach from the context; nearly every later step dereferences it, so any method that
    * builds items or layout must run after attachment.
    */
   public DialogBaseActivity host;
   public ItemAdapter<BaseListItem<?>> adapter;
   /**
    * Optional outside listener told after each section change; when null, nobody is told.
    */
   public OnChangeListener callback;
   public DetailHeadItem withinWeekSection;
   public TextView emptyLabel;
   /**
    * Passed unchanged to each JunkItem built in distributeToSections.
    */
   public int category;
   /**
    * Set to true in onDestroy and not read within this class.
    */
   public boolean isDestroyed;
   /**
    * Callback stored by onCleanClicked while the permission request is pending, and run after
    * deletion in onRequestPermissionsResult.
    */
   public Function0 pendingCleaned;
   public DetailHeadItem halfYearSection;
   public DetailHeadItem monthSection;
   public AppCompatImageView emptyImageView;
   public RecyclerView recyclerView;
   public DetailHeadItem halfYearAgoSection;
   /**
    * Working copy of the entries still shown; removeAndDelete drops cleaned entries from it, and
    * its emptiness decides whether the empty-state views replace the list.
    */
   public final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();
   /**
    * Holds the four section headers in display order, newest to oldest; the adapter, the listener
    * wiring, onDestroy and removeAndDelete all walk this list.
    */
   public final ArrayList<DetailHeadItem> sections = new ArrayList<>();

   /**
    * Appends rather than replaces, so a second call adds the same entries again; it must run
    * before onCreateView, which checks emptiness and distributes entries only there.
    */
   public final void setJunkData(int category,List<AppJunkInfo> list) {
      Checks.checkParameterIsNotNull(list,StringDecoder.decode(new byte[]{},new byte[]{}));
      this.category = category;
      this.junkInfos.addAll(list);
   }

   @Override
   public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
      Checks.checkParameterIsNotNull(inflater,StringDecoder.decode(new byte[]{},new byte[]{}));
      View view = inflater.inflate(R.layout.fragment_special_clean_detail,container,false);

      // Each view is looked up and checked at once, so a layout lacking one of these ids fails
      // here rather than at first use.
      View p = view.findViewById(R.id.recycler_view);
      Checks.checkNotNull(p,StringDecoder.decode(new byte[]{},new byte[]{}));
      this.recyclerView = (RecyclerView) p;
      p = view.findViewById(R.id.empty_image_view);
      Checks.checkNotNull(p,StringDecoder.decode(new byte[]{},new byte[]{}));
      this.emptyImageView = (AppCompatImageView) p;
      p = view.findViewById(R.id.empty_label);
      Checks.checkNotNull(p,StringDecoder.decode(new byte[]{},new byte[]{}));
      this.emptyLabel = (TextView) p;
      // With no entries the grid is hidden and the empty image and label are shown; the sections
      // are still built below, so later calls find them non-null.
      if (this.junkInfos.isEmpty()) {
         RecyclerView recyclerView1 = this.recyclerView;
         if (recyclerView1 == null) {
            Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
         }
         recyclerView1.setVisibility(View.GONE);
         AppCompatImageView imageView = this.emptyImageView;
         if (imageView == null) {
            Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
         }
         imageView.setVisibility(View.VISIBLE);
         TextView label = this.emptyLabel;
         if (label == null) {
            Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
         }
         label.setVisibility(View.VISIBLE);
      }

      // host comes from onAttach, which the Fragment lifecycle runs before onCreateView.
      DialogBaseActivity activity = this.host;
      if (activity == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      String title = this.getString(R.string.wx_clean_detail_within_a_week);
      Checks.checkNotNull(title,StringDecoder.decode(new byte[]{},new byte[]{}));
      this.withinWeekSection = new DetailHeadItem(activity,title);
      this.sections.add(this.withinWeekSection);
      activity = this.host;
      if (activity == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      title = this.getString(R.string.wx_clean_detail_within_a_month);
      Checks.checkNotNull(title,StringDecoder.decode(new byte[]{},new byte[]{}));
      this.monthSection = new DetailHeadItem(activity,title);
      this.sections.add(this.monthSection);
      activity = this.host;
      if (activity == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      title = this.getString(R.string.wx_clean_detail_within_half_a_year);
      Checks.checkNotNull(title,StringDecoder.decode(new byte[]{},new byte[]{}));
      this.halfYearSection = new DetailHeadItem(activity,title);
      this.sections.add(this.halfYearSection);
      activity = this.host;
      if (activity == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      title = this.getString(R.string.wx_clean_detail_half_a_year_ago);
      Checks.checkNotNull(title,StringDecoder.decode(new byte[]{},new byte[]{}));
      this.halfYearAgoSection = new DetailHeadItem(activity,title);
      this.sections.add(this.halfYearAgoSection);
      // Each header gets this fragment as its listener, so changes inside a section come back to
      // onChanged.
      Iterator<DetailHeadItem> iterator = this.sections.iterator();

      while (iterator.hasNext()) {
         DetailHeadItem detailHeadItem = (DetailHeadItem) iterator.next();
         detailHeadItem.setListener((OnChangeListener)this);
      }

      // The adapter starts with only the headers; distributeToSections fills them and pushes the
      // full set.
      this.adapter = new ItemAdapter<>(this.sections);
      activity = this.host;
      if (activity == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      // Three columns: junk items take one cell each while headers span all three, so a section
      // with five items shows as one header row and two item rows.
      GridLayoutManager manager = new SmoothScrollGridLayoutManager((Context)activity,3);
      manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
         @Override
         public int getSpanSize(int position) {
            ItemAdapter itemAdapter = SpecialCleanDetailFragment.this.adapter;
            if (itemAdapter == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            // section headers take the whole row of three columns
            return itemAdapter.getItem(position) instanceof DetailHeadItem ? 3 : 1;
         }
      });
      RecyclerView recycler = this.recyclerView;
      if (recycler == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      recycler.setLayoutManager(manager);
      recycler = this.recyclerView;
      if (recycler == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      ItemAdapter itemAdapter = this.adapter;
      if (itemAdapter == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      recycler.setAdapter(itemAdapter);
      recycler = this.recyclerView;
      if (recycler == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      // Distribution runs last because it needs the sections, host and adapter set above.
      recycler.setItemAnimator(new ListItemAnimator());
      this.distributeToSections();
      return view;
   }

   @Override
   public void onAttach(Context context) {
      Checks.checkParameterIsNotNull(context,StringDecoder.decode(new byte[]{},new byte[]{}));
      super.onAttach(context);
      // The cast throws ClassCastException if the fragment is attached to any other kind of
      // activity.
      this.host = (DialogBaseActivity)context;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.isDestroyed = true;
      // Each header is released once the fragment is destroyed.
      Iterator<DetailHeadItem> iterator = this.sections.iterator();

      while (iterator.hasNext()) {
         DetailHeadItem detailHeadItem = (DetailHeadItem) iterator.next();
         detailHeadItem.release();
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
      Checks.checkParameterIsNotNull(permissions,StringDecoder.decode(new byte[]{},new byte[]{}));
      Checks.checkParameterIsNotNull(grantResults,StringDecoder.decode(new byte[]{},new byte[]{}));
      String[] requested = permissions;
      // requestCode is ignored; the first matching permission that was granted (0 equals
      // PackageManager.PERMISSION_GRANTED) triggers deletion and ends the loop, while a denial
      // leaves the entries and pendingCleaned as they are.
      for (int i = 0; i < requested.length; i++) {
         if (Checks.areEqual(StringDecoder.decode(new byte[]{},new byte[]{}),requested[i]) && grantResults[i] == 0) {
            this.removeAndDelete();
            if (this.pendingCleaned != null) { // null when the fragment was made anew since the click
               this.pendingCleaned.invoke();
            }
            break;
         }
      }
   }

   @Override
   public void onChanged() {
      ItemAdapter itemAdapter = this.adapter;
      if (itemAdapter == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      // Pushes the current sections back into the adapter so a header's change shows, then tells
      // the outside listener.
      itemAdapter.updateDataSet(this.sections,false);
      OnChangeListener listener = this.callback;
      if (listener != null) {
         listener.onChanged();
      }

   }

   /**
    * Puts each entry into exactly one section by age, then picks which section opens. It walks all
    * of junkInfos, so running it again would add the same entries to the sections a second time.
    */
   public final void distributeToSections() {
      Iterator<AppJunkInfo> iterator = this.junkInfos.iterator();

      while (iterator.hasNext()) {
         AppJunkInfo appJunkInfo = (AppJunkInfo) iterator.next();
         DetailHeadItem section = null;
         // seconds since last access; buckets are 7, 30 and 182 days
         long delta = (System.currentTimeMillis() - appJunkInfo.lastAccessTime) / 1000L;
         // Example: an entry last touched 10 days ago gives 864000 seconds, which is above 604800
         // and at most 2592000, so it goes to the month section. An access time in the future
         // gives a negative delta and lands in the week section.
         if (delta <= 604800L) {
            section = this.withinWeekSection;
            if (section == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            DialogBaseActivity activity = this.host;
            if (activity == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            section.addItem(new JunkItem(activity,this.category,appJunkInfo));
         } else if (delta <= 2592000L) {
            section = this.monthSection;
            if (section == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            DialogBaseActivity activity = this.host;
            if (activity == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            section.addItem(new JunkItem(activity,this.category,appJunkInfo));
         } else if (delta <= 15724800L) {
            section = this.halfYearSection;
            if (section == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            DialogBaseActivity activity = this.host;
            if (activity == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            section.addItem(new JunkItem(activity,this.category,appJunkInfo));
         } else {
            section = this.halfYearAgoSection;
            if (section == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            DialogBaseActivity activity = this.host;
            if (activity == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            section.addItem(new JunkItem(activity,this.category,appJunkInfo));
         }
      }

      // expand the oldest section that has items
      DetailHeadItem head = this.halfYearAgoSection;
      if (head == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      // At most one section opens: checks run oldest to newest and stop at the first with items.
      // If only the week and month sections hold entries, the month section opens; if all are
      // empty, none opens.
      if (!head.items.isEmpty()) {
         head = this.halfYearAgoSection;
         if (head == null) {
            Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
         }

         head.expanded = true;
      } else {
         head = this.halfYearSection;
         if (head == null) {
            Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
         }

         if (!head.items.isEmpty()) {
            head = this.halfYearSection;
            if (head == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            head.expanded = true;
         } else {
            head = this.monthSection;
            if (head == null) {
               Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
            }

            if (!head.items.isEmpty()) {
               head = this.monthSection;
               if (head == null) {
                  Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
               }

               head.expanded = true;
            } else {
               head = this.withinWeekSection;
               if (head == null) {
                  Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
               }

               if (!head.items.isEmpty()) {
                  head = this.withinWeekSection;
                  if (head == null) {
                     Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
                  }

                  head.expanded = true;
               }
            }
         }
      }

      ItemAdapter itemAdapter = this.adapter;
      if (itemAdapter == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }
      // Pushes the filled sections so the expanded header shows its items.
      itemAdapter.updateDataSet(this.sections,false);

   }

   /**
    * Static, so the background thread in removeAndDelete calls it with only the path list.
    */
   public static final void deleteFiles(ArrayList list) {
      Checks.checkParameterIsNotNull(list,StringDecoder.decode(new byte[]{},new byte[]{}));
      JunkFileCleaner.INSTANCE.deleteFiles(list);
   }

   /**
    * Bound to the close button; it only dismisses the host's dialog.
    */
   public static final void onCloseClicked(SpecialCleanDetailFragment fragment, View view) {
      Checks.checkParameterIsNotNull(fragment,StringDecoder.decode(new byte[]{},new byte[]{}));
      DialogBaseActivity host = fragment.host;
      if (host == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      host.dismissDialog();
   }

   /**
    * Dismisses the dialog first. When the permission is granted, or the platform is below API 23
    * where runtime permissions do not exist, it deletes at once; otherwise it stores onCleaned and
    * asks with request code 0, leaving the rest to onRequestPermissionsResult.
    */
   public static final void onCleanClicked(SpecialCleanDetailFragment fragment, Function0 onCleaned, View view) {
      Checks.checkParameterIsNotNull(fragment,StringDecoder.decode(new byte[]{},new byte[]{}));
      Checks.checkParameterIsNotNull(onCleaned,StringDecoder.decode(new byte[]{},new byte[]{}));
      DialogBaseActivity host = fragment.host;
      if (host == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      host.dismissDialog();
      host = fragment.host;
      if (host == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      if (ColorCompat.checkSelfPermission(host,StringDecoder.decode(new byte[]{},new byte[]{}))
         == PackageManager.PERMISSION_GRANTED
         || Build.VERSION.SDK_INT < 23) {
         fragment.removeAndDelete();
         onCleaned.invoke();
      } else {
         fragment.pendingCleaned = onCleaned;
         fragment.requestPermissions(new String[]{StringDecoder.decode(new byte[]{},new byte[]{})},0);
      }

   }

   /**
    * Removes every item in state 0 from its section and from junkInfos, adjusts each section's
    * total and refreshes the list. It then starts a new thread to delete the collected paths, so
    * file I/O stays off the calling thread.
    */
   public final void removeAndDelete() {
      ArrayList<String> files = new ArrayList<String>();
      // Paths from all sections are gathered into one list before any deletion starts.
      for (DetailHeadItem section : this.sections) {
         // collect first, the section's list is changed below
         ArrayList<JunkItem> removed = new ArrayList<JunkItem>();
         for (JunkItem junkItem : section.items) {
            if (junkItem.state == 0) {
               removed.add(junkItem);
               this.junkInfos.remove(junkItem.info);
            }
         }
         // Each entry's path is queued and the entry is handed to JunkRemover. totalSize drops by
         // the entry size only when the list removal succeeds; for example, a section totalling
         // 300 that loses an item of size 100 ends at 200.
         for (JunkItem junkItem : removed) {
            files.add(junkItem.info.path);
            JunkRemover.INSTANCE.removeJunk(junkItem.info);
            if (section.items.remove(junkItem)) {
               section.totalSize -= junkItem.info.size;
            }
         }
      }

      ItemAdapter itemAdapter = this.adapter;
      if (itemAdapter == null) {
         Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
      }

      itemAdapter.updateDataSet(this.sections,false);
      // Once nothing is left, the grid gives way to the empty image and label, the same state
      // onCreateView shows when there is no data.
      if (this.junkInfos.isEmpty()) {
         RecyclerView recyclerView = this.recyclerView;
         if (recyclerView == null) {
            Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
         }

         recyclerView.setVisibility(View.GONE);
         ImageView imageView = this.emptyImageView;
         if (imageView == null) {
            Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
         }

         imageView.setVisibility(View.VISIBLE);
         TextView emptyLabel = this.emptyLabel;
         if (emptyLabel == null) {
            Checks.throwNpe(StringDecoder.decode(new byte[]{},new byte[]{}));
         }

         emptyLabel.setVisibility(View.VISIBLE);
      }

      (new Thread(() -> deleteFiles(files))).start();
   }

}
