/*
 * Shows status pictures in a two-column grid, loaded either from the saved gallery or from the
 * statuses of the currently selected type, depending on the boolean argument set by newInstance.
 * loadMedia refills the shared mediaList on resume, on swipe refresh and when the type changes.
 * The MediaAdapter reads that same list, so removals and selection flags set by the fragment
 * appear after notifyDataSetChanged. A long press starts selection mode and later taps toggle
 * items; the adapter's selectedCount and selectionMode then drive the options menu and the host's
 * title through OnStatusListener. Saving, sharing and deleting go through FileUtils, and deletion
 * can be gated by a confirmation dialog whose preference key SettingsFragment also writes.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.activity.PictureDetailActivity;
import com.norrotec.statussaverapp.utils.AppConstants;
import com.norrotec.statussaverapp.utils.FileUtils;
import app.status.media.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Grid of status pictures, either from the statuses folder or from the saved gallery,
 * with multi-selection for saving, sharing and deleting.
 */
public class PictureListFragment extends Fragment {

    /**
     * Backing list shared with the adapter, whose items field is this same object. loadMedia
     * clears and refills it in place, so the adapter's reference stays valid across reloads.
     */
    ArrayList<MediaItem> mediaList = new ArrayList<>();
    /**
     * Created by the first loadMedia call, which onResume triggers; later loads only notify it.
     */
    public MediaAdapter adapter;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    TextView emptyText;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Status type passed to FileUtils.getStatusMedia and to the detail screen; the saved-gallery
     * load does not use it.
     */
    private int selectedType = 0;
    private OnStatusListener statusListener;
    /**
     * Kept from onCreateOptionsMenu so that selection changes can re-run onPrepareOptionsMenu
     * directly.
     */
    private Menu optionsMenu;


    /**
     * onAttach casts the host context to this type. It receives the selected count as text during
     * selection and a fixed title when selection ends.
     */
    public interface OnStatusListener {
        void updateTitle(String text);
    }

    /**
     * Defaults to true, so the dialog is shown until the stored value is switched off here or in
     * settings.
     */
    private boolean isDeleteConfirmEnabled() {
        final SharedPreferences saveMediaPref = Objects.requireNonNull(getActivity()).getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        return saveMediaPref.getBoolean(getString(R.string.key_setting_delete_confirm), true);
    }

    /**
     * The flag goes into the arguments Bundle, which survives fragment re-creation, and
     * isFromSavedGallery reads it back from there.
     */
    public static PictureListFragment newInstance(boolean isFromSavedGallery) {
        PictureListFragment fragment = new PictureListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromSavedGallery", isFromSavedGallery);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runnables posted here run in order on the looper of the thread that built the fragment.
     * deleteAll and the Save action use it to defer file work until their loops are done.
     */
    private Handler handler = new Handler();

    // pos == -1 deletes all selected items instead of a single one
    private void confirmDelete(final int pos) {
        // For pos -1 the message uses adapter.selectedCount; with 3 items selected it reads
        // "delete 3 selected items?". A row's own delete button may be pressed with a count of 0,
        // which falls into the singular text.
        if (isDeleteConfirmEnabled()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
            View checkBoxView = getLayoutInflater().inflate(R.layout.delete_confirm_chkbox, null);
            alertDialogBuilder.setTitle("WARNING");
            if (adapter.selectedCount <= 1)
                alertDialogBuilder.setMessage("Are you sure, want to delete selected item?");
            else
                alertDialogBuilder.setMessage("Are you sure, want to delete " + adapter.selectedCount + " selected items?");
            alertDialogBuilder.setView(checkBoxView);
            // Deletion runs only from this button; Cancel just dismisses without touching the
            // list.
            alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    if (pos != -1) {
                        deleteItem(pos);
                    } else
                        deleteAll();
                }
            });

            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            CheckBox checkBox = checkBoxView.findViewById(R.id.checkBox);
            // The preference is written as soon as the box is toggled, before either button is
            // pressed. Ticking it and then pressing Cancel still turns off later confirmations.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean b) {
                    if (checkBox.isChecked()) {
                        saveDeleteConfirm(true);
                    } else {
                        saveDeleteConfirm(false);
                    }
                }
            });
            alertDialogBuilder.create().show();
        } else {
            // With confirmation switched off, deletion happens at once with the same
            // single-versus-all choice.
            if (pos != -1) {
                deleteItem(pos);
            } else
                deleteAll();
        }
    }

    // Checking "don't ask again" stores the confirmation setting as disabled
    private void saveDeleteConfirm(boolean confirm) {
        final SharedPreferences saveMediaPref = Objects.requireNonNull(getActivity()).getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = saveMediaPref.edit();
        // Stored inverted: a ticked box passes true and saves false, meaning no further dialogs,
        // while unticking saves true again.
        prefsEditor.putBoolean(getString(R.string.key_setting_delete_confirm), !confirm);
        prefsEditor.apply();
    }

    private void deleteItem(int pos) {
        // Skips an empty list and negative positions such as -1 from getAdapterPosition. The list
        // entry is removed only when FileUtils reports that the file was deleted.
        if (mediaList.size() > 0 && pos >= 0) {
            if (FileUtils.deleteMedia(mediaList.get(pos), getContext())) {
                Toast.makeText(getContext(), "Deleted", Toast.LENGTH_SHORT).show();
                mediaList.remove(pos);
                adapter.notifyDataSetChanged();
            } else {

                Toast.makeText(getContext(), "Deleting Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void deleteAll() {

        // Each deletion is posted to the handler, so the files are removed and the list shrinks
        // only after this loop ends; removing inside the loop would throw a
        // ConcurrentModificationException. clearSelection runs before any file is actually
        // deleted; the toast is posted after the deletions and counts the files that stayed.
        final int[] failed = {0};
        // The loop only queues work: each selected item gets its own Runnable that captures that
        // item.
        for (final MediaItem item : mediaList) {
            if (item.isSelected())

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removes by object rather than by index, because deletions that ran
                        // earlier have already shifted the positions.
                        if (FileUtils.deleteMedia(item, getContext())) {
                            mediaList.remove(item);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A one-element array serves as a counter that the anonymous Runnables
                            // can change, since captured locals must be effectively final.
                            failed[0]++;
                        }
                    }
                });
        }
        clearSelection();
        // Queued after every deletion Runnable on the same handler. With 4 selected and 1 failing,
        // failed[0] is 1 when this runs and the toast says "Deleting Failed!".
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), failed[0] == 0 ? "Deleted" : "Deleting Failed!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Relies on recyclerView, emptyText and swipeRefresh having been set in onCreateView.
     */
    private void loadMedia() {
        if (mediaList != null) {
            mediaList.clear();
        }
        if (isFromSavedGallery()) {
            mediaList.addAll(FileUtils.getSavedMedia(0));
        } else {

            mediaList.addAll(FileUtils.getStatusMedia(selectedType, 0));
        }
        Log.d("MediaList", mediaList.size() + " -- " + mediaList.toString());

        // An empty result hides the grid and shows the placeholder text instead.
        if (mediaList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        // The first call binds a new adapter to mediaList; later calls only notify it, because the
        // list object was refilled rather than replaced.
        if (adapter == null) {
            adapter = new MediaAdapter(mediaList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Stops the swipe-refresh spinner; it is also called on loads that no gesture started.
        swipeRefresh.setRefreshing(false);
        // Any selection is dropped after a reload, so selectedCount cannot refer to items that are
        // no longer there.
        clearSelection();
    }

    /**
     * Reads adapter.selectionMode, so it needs loadMedia to have created the adapter. For
     * statuses, Share and Help show outside selection, while SelectAll, Save, ShareMedia and
     * Delete show during it. For the saved gallery, all six are hidden outside selection.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (!isFromSavedGallery()) {
            if (adapter.selectionMode) {
                menu.findItem(R.id.Share).setVisible(false);
                menu.findItem(R.id.Help).setVisible(false);
                menu.findItem(R.id.SelectAll).setVisible(true);
                menu.findItem(R.id.Save).setVisible(true);
                menu.findItem(R.id.ShareMedia).setVisible(true);
                menu.findItem(R.id.Delete).setVisible(true);
            } else {
                menu.findItem(R.id.Share).setVisible(true);
                menu.findItem(R.id.Help).setVisible(true);
                menu.findItem(R.id.SelectAll).setVisible(false);
                menu.findItem(R.id.Save).setVisible(false);
                menu.findItem(R.id.ShareMedia).setVisible(false);
                menu.findItem(R.id.Delete).setVisible(false);
            }
        } else {
            // Save is left unchanged in this branch; the saved-gallery branch outside selection
            // hides it.
            if (adapter.selectionMode) {
                menu.findItem(R.id.Share).setVisible(false);
                menu.findItem(R.id.Help).setVisible(false);
                menu.findItem(R.id.SelectAll).setVisible(true);
                menu.findItem(R.id.ShareMedia).setVisible(true);
                menu.findItem(R.id.Delete).setVisible(true);
            } else {
                menu.findItem(R.id.Share).setVisible(false);
                menu.findItem(R.id.Help).setVisible(false);
                menu.findItem(R.id.SelectAll).setVisible(false);
                menu.findItem(R.id.Save).setVisible(false);
                menu.findItem(R.id.ShareMedia).setVisible(false);
                menu.findItem(R.id.Delete).setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back, so files changed elsewhere in the meantime
        // appear.
        loadMedia();
    }

    @Override
    public void onPause() {
        // Leaving the fragment ends selection mode and restores the title and menu.
        clearSelection();
        super.onPause();
    }

    /**
     * Lets the host switch the status type. It reloads at once, so the fragment's views must
     * already exist.
     */
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;

        loadMedia();
    }

    public boolean isFromSavedGallery() {

        // Reads the arguments set by newInstance; a fragment built only with the empty constructor
        // has no arguments Bundle here.
        return getArguments().getBoolean("isFromSavedGallery", false);
    }


    /**
     * Does nothing outside selection mode. Otherwise it resets every item's flag, the count and
     * the mode, redraws the grid, and restores the title and menu.
     */
    public void clearSelection() {
        if (adapter != null && adapter.selectionMode) {
            for (MediaItem item : mediaList) {
                item.setSelected(false);
            }
            adapter.selectedCount = 0;
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
            if (statusListener != null)
                statusListener.updateTitle("Status Saver");
            if (optionsMenu != null)
                onPrepareOptionsMenu(optionsMenu);
        }
    }

    public PictureListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnStatusListener; a failed cast is rethrown with the
            // context's description.
            statusListener = (OnStatusListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected would not be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        optionsMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_picture, container, false);
        recyclerView = rootView.findViewById(R.id.picturesRecView);
        // Tells RecyclerView that adapter changes do not change its own size. The cache of 30
        // keeps off-screen cells bound while scrolling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Two columns per row.
        layoutManager = new GridLayoutManager(getContext(), 2);
        emptyText = rootView.findViewById(R.id.statTxt2);

        recyclerView.setLayoutManager(layoutManager);


        swipeRefresh = rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadMedia also stops the refresh spinner and clears any selection.
                loadMedia();

                Toast.makeText(getContext(), "Refreshed!", Toast.LENGTH_SHORT).show();
            }

        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorPrimaryDark,
                android.R.color.holo_red_light);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped together with the view; clearSelection checks it for null before use.
        statusListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("onOptionItemSelected", "Fragment");

        // Each selected item's save is posted to the handler, so the saves run after this method
        // returns. Each Runnable holds its own item, so clearing the flags straight afterwards
        // does not stop the saves.
        if (item.getItemId() == R.id.Save) {

            for (final MediaItem mediaItem : mediaList) {
                if (mediaItem.isSelected())
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.saveMedia(mediaItem, getContext());
                        }
                    });
            }
            clearSelection();
            Toast.makeText(getActivity(), "Saved", Toast.LENGTH_LONG).show();

            return true;
        } else if (item.getItemId() == R.id.Delete) {

            confirmDelete(-1);
            return true;
        } else if (item.getItemId() == R.id.SelectAll) {
            // Acts as a toggle. With 5 items and 3 selected, all 5 are selected, the count becomes
            // 5 and the title shows "5". With 5 of 5 selected, every flag is cleared and
            // clearSelection ends selection mode.
            boolean isAllSelected = adapter.selectedCount == mediaList.size();

            for (MediaItem item2 : mediaList) {
                item2.setSelected(!isAllSelected);

            }
            Log.d("isAllSelected", "" + isAllSelected);

            if (isAllSelected) {
                clearSelection();
            } else {
                adapter.selectedCount = mediaList.size();
                statusListener.updateTitle("" + adapter.selectedCount);
                adapter.notifyDataSetChanged();
            }
            return true;
        } else if (item.getItemId() == R.id.ShareMedia) {
            // Collects the selected items in list order and shares them in one call; the selection
            // stays active afterwards.
            ArrayList<MediaItem> selectedList = new ArrayList<>();
            for (MediaItem item2 : mediaList) {
                if (item2.isSelected()) {
                    selectedList.add(item2);
                }
            }
            FileUtils.shareMedia(selectedList, Objects.requireNonNull(getContext()));
            return true;
        } else

            return super.onOptionsItemSelected(item);
    }


    /**
     * An inner class, so it reaches the fragment's mediaList, listener, menu and selectedType. Its
     * items list is the same object as mediaList.
     */
    public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

        /**
         * Must match the number of items whose flag is set. selectItem, deselectItem, SelectAll
         * and clearSelection keep the two in step.
         */
        int selectedCount = 0;
        List<MediaItem> items;
        /**
         * Set by a long press and reset only in clearSelection. While set, taps toggle selection
         * and the per-item buttons are hidden.
         */
        public boolean selectionMode = false;

        class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView thumbnail;
            ImageView shareButton;
            ImageView deleteButton;
            ImageView downloadButton;
            ImageView statusButton;
            LinearLayout deleteLayout;
            LinearLayout bottomButtons;
            FrameLayout selectorFrame;


            MediaViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imageView);
                thumbnail.setOnClickListener(this);
                // Both paths return true and consume the long press, so no click follows it. A
                // long press during selection mode changes nothing.
                thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.d("onLongClick", "called");
                        if (v == thumbnail) {
                            Log.d("onLongClick", selectionMode + "");
                            // A long press starts selection mode with this item selected
                            if (!selectionMode) {
                                selectionMode = true;
                                // selectionMode is set before this call so that the menu is
                                // rebuilt in selection layout.
                                onPrepareOptionsMenu(optionsMenu);
                                selectItem(getAdapterPosition());
                                return true;
                            }
                        }
                        return true;
                    }
                });
                downloadButton = itemView.findViewById(R.id.ivDownload);
                downloadButton.setOnClickListener(this);
                // Saved-gallery cells hide the download control.
                if (isFromSavedGallery()) {
                    itemView.findViewById(R.id.llDownload).setVisibility(View.GONE);
                }
                shareButton = itemView.findViewById(R.id.ivShare);
                shareButton.setOnClickListener(this);

                deleteButton = itemView.findViewById(R.id.ivDelete);
                deleteButton.setOnClickListener(this);

                deleteLayout = itemView.findViewById(R.id.llDelete);
                deleteLayout.setOnClickListener(this);
                statusButton = itemView.findViewById(R.id.ivStatus);
                statusButton.setOnClickListener(this);

                selectorFrame = itemView.findViewById(R.id.frmSelector);
                bottomButtons = itemView.findViewById(R.id.llBottomButtons);

            }


            @Override
            public void onClick(View v) {
                // In selection mode a tap toggles the item. Otherwise it opens the detail screen
                // with the tapped index, the status type and the source flag, animating the
                // thumbnail under the transition name "imageViewTrans1".
                if (v == thumbnail) {
                    if (selectionMode) {
                        if (mediaList.get(getAdapterPosition()).isSelected()) {
                            deselectItem(getAdapterPosition());
                        } else {
                            selectItem(getAdapterPosition());
                        }
                    } else {
                        Intent intent = new Intent(getContext(), PictureDetailActivity.class);
                        intent.putExtra("pos", getAdapterPosition());
                        intent.putExtra("typeSelected", selectedType);
                        intent.putExtra("isFromSavedGallery", isFromSavedGallery());
                        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        ActivityOptionsCompat options =
                                ActivityOptionsCompat.makeSceneTransitionAnimation(Objects.requireNonNull(getActivity()),
                                        thumbnail,
                                        "imageViewTrans1");
                        Objects.requireNonNull(getContext()).startActivity(intent, options.toBundle());
                    }
                } else if (v == shareButton) {
                    FileUtils.shareMedia(mediaList.get(getAdapterPosition()), Objects.requireNonNull(getContext()));

                } else if (v == deleteButton) {

                    // Passes this row's index; deleteItem later removes the entry at that same
                    // index.
                    confirmDelete(getAdapterPosition());

                } else if (v == statusButton) {
                    FileUtils.setAsStatus(mediaList.get(getAdapterPosition()), getContext());
                } else if (v == downloadButton) {

                    // items and mediaList are the same list, so this matches the index used by the
                    // other buttons.
                    FileUtils.saveMedia(items.get(getAdapterPosition()), getContext());
                }

            }
        }

        /**
         * Increments the count without checking the flag, so callers check first. onClick tests
         * isSelected, and the long press calls it only when entering selection mode.
         */
        void selectItem(int position) {
            selectedCount++;
            mediaList.get(position).setSelected(true);
            notifyDataSetChanged();
            statusListener.updateTitle("" + selectedCount);
        }

        /**
         * When the count reaches 0, clearSelection leaves selection mode and restores the title;
         * otherwise the title shows the remaining count.
         */
        void deselectItem(int position) {
            selectedCount--;
            mediaList.get(position).setSelected(false);
            if (selectedCount == 0)
                clearSelection();
            else
                statusListener.updateTitle("" + selectedCount);
            notifyDataSetChanged();

        }

        MediaAdapter(ArrayList<MediaItem> items) {
            // Stores the reference, not a copy, which is how the fragment's changes to mediaList
            // reach the adapter.
            this.items = items;
        }

        @NonNull
        @Override
        public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pictures_template, parent, false);

            return new MediaViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {

            File file = new File(items.get(position).getPath());


            // Glide loads from the file path; binding a recycled view replaces any load still
            // pending for it.
            Glide.with(Objects.requireNonNull(getContext())).load(file).into(holder.thumbnail);
            if (items.get(position).isSelected()) {

                holder.selectorFrame.setVisibility(View.VISIBLE);
            } else {
                holder.selectorFrame.setVisibility(View.GONE);
            }
            if (selectionMode) {
                // INVISIBLE keeps the button row's space, so cells keep the same height when
                // selection mode starts, whereas GONE would collapse it.
                holder.bottomButtons.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomButtons.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
