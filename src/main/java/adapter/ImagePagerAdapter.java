package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.norrotec.statussaver.R;

import java.util.ArrayList;

import app.status.media.model.MediaItem;

/**
 * Pager that shows one zoomable PhotoView per MediaItem, with the image loaded through Glide from
 * the item's path.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<MediaItem> items;
    private Context context;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page root is taken to be a LinearLayout, the root of R.layout.item; any other root
        // would throw ClassCastException here and in isViewFromObject.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the view can be added once by hand below; attaching it as well
        // would add it twice.
        View itemView = inflater.inflate(R.layout.item, container,
                false);

        PhotoView imageView = itemView.findViewById(R.id.picDetImg);
        Glide.with(context)
                .load(items.get(position).getPath())
                .into(imageView);

        container.addView(itemView);

        return itemView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is recognised by identity, since instantiateItem returns the inflated view as its key object.
        return view == ((LinearLayout) object);
    }

}
