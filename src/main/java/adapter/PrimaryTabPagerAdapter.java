package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q;

import app.ui.PictureListFragment;
import app.ui.VideosFragment;

/**
 * Main tabs: pictures and videos fragments created with true; the labels depend on positions 0 and
 * 1.
 */
public class PrimaryTabPagerAdapter extends q {

    private PictureListFragment picturesFragment;
    private VideosFragment videosFragment;

    public PrimaryTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment t(int loc) {
        switch (loc) {
            case 0:
                picturesFragment = PictureListFragment.newInstance(true);
                return picturesFragment;
            case 1:
                videosFragment = VideosFragment.newInstance(true);
                return videosFragment;
        }
        return null;
    }

    /**
     * Returns null until t has created the fragment for that position.
     */
    public Fragment getCachedFragment(int position){
        switch (position){
            case 0:
                return picturesFragment;
            case 1:
                return videosFragment;
        }
        return null;
    }

    @Override
    public int d() {
        return 2;
    }

    public CharSequence f(int loc) {
        switch (loc) {
            case 0:
                return "PICTURES";
            case 1:
                return "VIDEOS";
        }
        return null;
    }
}
