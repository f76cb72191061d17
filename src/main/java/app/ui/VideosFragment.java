/*
 * Shows video media items in a two-column grid, loaded either from saved media or from a status
 * source chosen by index. The user can open, share, save, set as status or delete them one at a
 * time, or select several and act on them together. loadVideos refills the shared items list in
 * place on resume, on swipe refresh and when the source index changes, and the inner adapter
 * renders that same list. A long press on a thumbnail starts selection mode: taps then toggle
 * items, the host's title shows the count and the options menu swaps to bulk actions, until
 * clearSelection ends the mode.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.norrotec.statussaver.R;
import com.norrotec.statussaverapp.activity.VideoDetailActivity;
import com.norrotec.statussaverapp.utils.AppConstants;
import com.norrotec.statussaverapp.utils.FileUtils;

import app.status.media.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class VideosFragment extends Fragment {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    public VideoAdapter adapter;
    /**
     * The one list the adapter renders: the adapter keeps a reference to this object, so it is
     * cleared and refilled in place, never replaced, and each change is followed by a notify.
     */
    ArrayList<MediaItem> items = new ArrayList<>();
    GridLayoutManager layoutManager;
    TextView emptyText;
    private FragmentListener listener;
    /**
     * Passed to FileUtils.getStatusMedia when not showing the saved gallery; it stays 0 until
     * setSourceIndex is called.
     */
    private int sourceIndex;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; posted
     * work runs in posting order after the current message finishes.
     */
    private Handler handler = new Handler();
    /**
     * Captured in onCreateOptionsMenu and null before that, which is why clearSelection checks it
     * before refreshing the menu.
     */
    private Menu menu;

    public VideosFragment() {
        // Required empty public constructor
    }

    /**
     * The flag goes into the arguments bundle, where isFromSavedGallery reads it back each time it
     * is needed.
     */
    public static VideosFragment newInstance(boolean isFromSaved) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();

        args.putBoolean("isFromSavedGallery", isFromSaved);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position comes from getAdapterPosition, which can be -1, hence the guard. The tile is
     * removed only when deleteMedia reports success, so a failed delete leaves the list unchanged;
     * e.g. deleting position 1 of three items leaves two and redraws the grid.
     */
    private void deleteItem(int position) {
        if (items.size() > 0 && position >= 0) {

            if (FileUtils.deleteMedia(items.get(position), getContext())) {
                Toast.makeText(getContext(), "Deleted", Toast.LENGTH_SHORT).show();
                items.remove(position);
                adapter.notifyDataSetChanged();
            } else
                Toast.makeText(getContext(), "Deleting Failed!", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteSelected() {
        // A one-element array so the anonymous runnables can increment a count that the final
        // toast runnable reads.
        final int[] failed = {0};
        // The loop only posts work, so items is not changed while it is iterated; each removal
        // happens later in its own runnable.
        for (final MediaItem mediaItem : items) {
            if (mediaItem.isSelected()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (FileUtils.deleteMedia(mediaItem, getContext())) {
                            items.remove(mediaItem);
                            adapter.notifyDataSetChanged();
                        } else {
                            failed[0]++;
                        }
                    }
                });
            }
        }
        // This runs before any posted deletion, so the selection is cleared while the files still
        // exist. Items leave the list later, each removal notifying the adapter; a file that could
        // not be deleted keeps its tile, and the toast, posted last, says so.
        clearSelection();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), failed[0] == 0 ? "Deleted" : "Deleting Failed!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * With no stored value the default is true, so the confirmation dialog is shown until the user
     * opts out.
     */
    private boolean isDeleteConfirmEnabled() {
        return Objects.requireNonNull(getActivity()).getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(getString(R.string.key_setting_delete_confirm), true);
    }

    /**
     * A position of -1 means delete every selected item; any other value is the index of a single
     * tile.
     */
    private void confirmDelete(final int position) {

        if (isDeleteConfirmEnabled()) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.delete_confirm_chkbox, null);
            alertDialog.setTitle("WARNING");
            // A single-tile delete outside selection mode has selectedCount 0 and takes this
            // branch; with 3 selected the message reads "delete 3 selected items".
            if (adapter.selectedCount <= 1)
                alertDialog.setMessage("Are you sure, want to delete selected item?");
            else
                alertDialog.setMessage("Are you sure, want to delete " + adapter.selectedCount + " selected items?");
            alertDialog.setView(view);

            alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (position != -1)
                        deleteItem(position);
                    else
                        deleteSelected();
                }
            });

            // Cancelling also leaves selection mode, so the bulk menu and count title are reset
            // even though nothing was deleted.
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    clearSelection();
                }
            });

            CheckBox checkBox = view.findViewById(R.id.checkBox);
            // The preference is written on every toggle, before either button is pressed, so it
            // holds even if the dialog is cancelled and takes effect at the next confirmDelete.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (compoundButton.isChecked())
                        saveDeleteConfirmPref(true);
                    else
                        saveDeleteConfirmPref(false);
                }
            });
            // show returns at once; deletion happens only inside the positive button's callback.
            alertDialog.create().show();

        } else {
            // With confirmation turned off the same delete path runs immediately.
            if (position != -1)
                deleteItem(position);
            else
                deleteSelected();
        }
    }

    private void saveDeleteConfirmPref(boolean isChecked) {

        SharedPreferences.Editor editor = Objects.requireNonNull(getActivity())
                .getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit();

        // A checked box means the confirmation should no longer be shown
        editor.putBoolean(getString(R.string.key_setting_delete_confirm), !isChecked);
        editor.apply();
    }

    /**
     * Needs the views from onCreateView, since it touches recyclerView, emptyText and
     * refreshLayout. The adapter is created on the first call and bound to items; later calls only
     * notify it of the refilled list.
     */
    private void loadVideos() {

        if (items != null)
            items.clear();

        // The saved gallery and the status source use different FileUtils loaders; only the status
        // loader takes sourceIndex.
        if (isFromSavedGallery())
            items.addAll(FileUtils.getSavedMedia(1));
        else
            items.addAll(FileUtils.getStatusMedia(sourceIndex, 1));

        Log.d("VideoList", items.toString());

        // An empty result hides the grid and shows the placeholder text instead, and the reverse
        // when items exist.
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new VideoAdapter(items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Ends the spinner started by a pull-to-refresh, since the refresh listener relies on this
        // method to stop it.
        refreshLayout.setRefreshing(false);
        // Selection flags and counts referred to the list before it was refilled, so any selection
        // mode is ended here.
        clearSelection();
    }

    /**
     * Chooses menu item visibility from two flags, source and selection mode, giving four cases.
     * It is called by the framework and also directly by clearSelection and onLongClick with the
     * stored menu so the change shows at once; the saved-gallery selection branch leaves Save
     * unchanged.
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
        loadVideos();
    }

    @Override
    public void onPause() {
        // Ending selection on pause means returning to the screen starts outside selection mode;
        // onResume then reloads the list.
        clearSelection();
        super.onPause();
    }

    /**
     * Reloads straight away, so it must not be called before the view is created.
     */
    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
        loadVideos();
    }

    public boolean isFromSavedGallery() {
        return getArguments().getBoolean("isFromSavedGallery", false);
    }

    /**
     * Does nothing unless selection mode is on; otherwise it unmarks each item, zeroes the count,
     * empties the selection list, resets the host title and refreshes the menu.
     */
    public void clearSelection() {
        if (adapter != null) {
            if (adapter.selectionMode) {
                for (MediaItem mediaItem : items) {
                    mediaItem.setSelected(false);
                }
                adapter.selectionMode = false;
                adapter.selectedCount = 0;
                if (adapter.selectedItems != null)
                    adapter.selectedItems.clear();
                adapter.notifyDataSetChanged();

                if (listener != null)
                    listener.updateTitle("Status Saver");

                if (menu != null)
                    onPrepareOptionsMenu(menu);
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that does not implement FragmentListener fails here with a rethrown
        // ClassCastException carrying a readable message.
        try {
            listener = (FragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework would not call onCreateOptionsMenu, onPrepareOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu is inflated here; the items that onPrepareOptionsMenu looks up by id must
        // already be in the menu passed in.
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        emptyText = view.findViewById(R.id.statTxt1);
        recyclerView = view.findViewById(R.id.VideosRecView);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 60 off-screen tiles bound so scrolling back does not rebind them and reload
        // their thumbnails.
        recyclerView.setItemViewCacheSize(60);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = view.findViewById(R.id.swipe_container);
        // loadVideos both reloads the list and stops this spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadVideos();
                Toast.makeText(getContext(), "Refreshed!", Toast.LENGTH_SHORT).show();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorPrimaryDark,
                android.R.color.holo_red_light);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearSelection checks listener for null before updating the title.
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d("onOptionItemSelected", "Fragment");
        // Each selected item is captured by its own runnable, so clearing the selection
        // immediately afterwards does not stop the saves; the "Saved" toast is shown before any
        // posted save runs, and saveMedia's result is not read.
        if (item.getItemId() == R.id.Save) {
            for (final MediaItem mediaItem : items) {
                if (mediaItem.isSelected()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.saveMedia(mediaItem, getContext());
                        }
                    });
                }
            }
            clearSelection();
            Toast.makeText(getActivity(), "Saved", Toast.LENGTH_LONG).show();
            return true;
        } else if (item.getItemId() == R.id.Delete) {
            confirmDelete(-1);
            return true;
        } else if (item.getItemId() == R.id.SelectAll) {

            // Select All toggles: if every item is already selected it clears the selection,
            // otherwise it selects all. For example, with 5 items and 3 selected, all 5 become
            // selected and the title shows "5"; with 5 of 5 selected, selection mode ends.
            boolean isAllSelected = false;
            if (adapter.selectedCount == items.size())
                isAllSelected = true;

            for (MediaItem mediaItem : items) {
                mediaItem.setSelected(!isAllSelected);
            }

            Log.d("isAllSelected", "" + isAllSelected);

            if (isAllSelected) {
                clearSelection();
            } else {
                // A copy of items, so later deselections remove from this list without touching
                // the displayed one.
                adapter.selectedItems = new ArrayList<>(items);
                adapter.selectedCount = items.size();
                listener.updateTitle("" + adapter.selectedCount);
                adapter.notifyDataSetChanged();
            }

            return true;
        } else if (item.getItemId() == R.id.ShareMedia) {
            // Selected items are gathered in list order and shared in one call; the selection is
            // left as it is.
            ArrayList<MediaItem> itemsToShare = new ArrayList<>();

            for (MediaItem item1 : items) {
                if (item1.isSelected())
                    itemsToShare.add(item1);
            }

            FileUtils.shareMedia(itemsToShare, Objects.requireNonNull(getContext()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the title to show: the selected count as text while selecting, or "Status Saver"
     * when selection ends.
     */
    public interface FragmentListener {
        void updateTitle(String title);
    }

    /**
     * videos is the same list object as the fragment's items, so selectItem and deselectItem can
     * index items directly. selectedItems is null until the first long press or Select All creates
     * it.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

        ArrayList<MediaItem> videos;
        public boolean selectionMode = false;
        int selectedCount = 0;
        ArrayList<MediaItem> selectedItems;

        VideoAdapter(ArrayList<MediaItem> videos) {
            this.videos = videos;
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.videos_template, viewGroup, false);

            return new VideoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder videoViewHolder, final int position) {
            // The thumbnail is loaded by Glide as a bitmap from the file's URI, and the overlay
            // and buttons are set from the item's flag and the adapter's mode on every bind,
            // because recycled views keep their previous state.
            File path = new File(videos.get(position).getPath());
            RequestBuilder<Bitmap> thumbnailRequest = Glide
                    .with(Objects.requireNonNull(getContext()))
                    .asBitmap();
            thumbnailRequest.load(Uri.fromFile(path));
            thumbnailRequest.into(videoViewHolder.videoView);
            if (videos.get(position).isSelected()) {
                videoViewHolder.selectorFrame.setVisibility(View.VISIBLE);
            } else {
                videoViewHolder.selectorFrame.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the buttons' space, so tiles keep their size when
            // selection mode toggles.
            if (selectionMode) {
                videoViewHolder.bottomButtons.setVisibility(View.INVISIBLE);
            } else {
                videoViewHolder.bottomButtons.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        /**
         * Expects selectedItems to exist, which onLongClick and Select All ensure. With 2
         * selected, a tap makes the count 3, redraws every tile and sets the title to "3".
         */
        void selectItem(int position) {
            selectedCount++;
            selectedItems.add(items.get(position));
            items.get(position).setSelected(true);
            notifyDataSetChanged();
            listener.updateTitle("" + selectedCount);
        }

        /**
         * Removing the last selected item ends selection mode through clearSelection, which also
         * resets the title; otherwise the title shows the lowered count, e.g. 3 becomes "2".
         */
        void deselectItem(int position) {
            selectedCount--;
            selectedItems.remove(items.get(position));
            items.get(position).setSelected(false);
            if (selectedItems.size() == 0) {
                clearSelection();
            } else {
                listener.updateTitle("" + selectedCount);
            }
            notifyDataSetChanged();
        }

        /**
         * The holder is the click and long-click listener for its thumbnail and buttons and routes
         * each event by comparing the clicked view with its fields.
         */
        class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

            ImageView videoView,
                    statusButton,
                    shareButton,
                    deleteButton,
                    downloadButton;

            FrameLayout selectorFrame;

            LinearLayout bottomButtons, deleteLayout;

            VideoViewHolder(View view) {
                super(view);

                videoView = view.findViewById(R.id.videoView);
                videoView.setOnClickListener(this);
                videoView.setOnLongClickListener(this);

                downloadButton = view.findViewById(R.id.ivDownload);
                downloadButton.setOnClickListener(this);

                // Tiles in the saved gallery hide the download row.
                if (isFromSavedGallery()) {
                    View llDownload = view.findViewById(R.id.llDownload);
                    llDownload.setVisibility(View.GONE);
                }

                shareButton = view.findViewById(R.id.ivShare);
                shareButton.setOnClickListener(this);

                deleteButton = view.findViewById(R.id.ivDelete);
                deleteButton.setOnClickListener(this);

                deleteLayout = view.findViewById(R.id.llDelete);
                deleteLayout.setOnClickListener(this);

                statusButton = view.findViewById(R.id.ivStatus);
                statusButton.setOnClickListener(this);
                selectorFrame = view.findViewById(R.id.frmSelector);
                bottomButtons = view.findViewById(R.id.llBottomButtons);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the tile's current index in videos at the moment of the
                // click.
                if (v == shareButton) {
                    FileUtils.shareMedia(videos.get(getAdapterPosition()), Objects.requireNonNull(getContext()));
                } else if (v == deleteButton) {
                    confirmDelete(getAdapterPosition());
                } else if (v == statusButton) {
                    FileUtils.setAsStatus(videos.get(getAdapterPosition()), getContext());
                } else if (v == downloadButton) {
                    FileUtils.saveMedia(videos.get(getAdapterPosition()), getContext());
                } else if (v == videoView) {
                    // In selection mode a tap toggles the item; otherwise it opens the detail
                    // screen with the file path and the source flag.
                    if (selectionMode) {
                        if (videos.get(getAdapterPosition()).isSelected()) {
                            deselectItem(getAdapterPosition());
                        } else {
                            selectItem(getAdapterPosition());
                        }
                        Log.d("selectded items", selectedItems.toString());
                    } else {
                        Intent intent = new Intent(
                                getContext(),
                                VideoDetailActivity.class);
                        intent.putExtra("dataKey", videos.get(getAdapterPosition()).getPath());
                        intent.putExtra("isFromSavedGallery", isFromSavedGallery());
                        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                        startActivity(intent);
                    }
                }
            }

            @Override
            public boolean onLongClick(View v) {

                Log.d("onLongClick", "called");
                if (v == videoView) {
                    Log.d("onLongClick", "" + VideoAdapter.this.selectionMode);
                    // Selection starts only from a long press on the thumbnail and only when not
                    // already selecting; the selection list is created once and reused after that.
                    if (!selectionMode) {
                        if (selectedItems == null) {
                            selectedItems = new ArrayList<MediaItem>();
                        } else {
                            selectedItems.clear();
                        }
                        // The mode flag is set before the menu refresh so that onPrepareOptionsMenu shows the bulk
                        // actions. selectItem then counts the pressed tile as the first selection.
                        selectionMode = true;
                        onPrepareOptionsMenu(menu);
                        selectItem(getAdapterPosition());
                        Log.d("onLongClikc", selectedItems.toString());
                    }
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        }
    }
}
