/*
 * Supplies two fixed pages, pictures at position 0 and videos at 1, each made by
 * newInstance(true). It keeps the fragment it last created for each position so callers can reach
 * it through getCachedFragment.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.PictureListFragment;
import app.ui.VideosFragment;

public class PrimaryTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Set only inside getItem; FragmentPagerAdapter calls getItem only when its FragmentManager
     * has no fragment for that position, so fragments restored by the manager leave these fields
     * null.
     */
    private PictureListFragment picturesFragment;
    private VideosFragment videosFragment;

    public PrimaryTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int loc) {
        switch (loc) {
            case 0:
                picturesFragment = PictureListFragment.newInstance(true);
                return picturesFragment;
            case 1:
                videosFragment = VideosFragment.newInstance(true);
                return videosFragment;
        }
        // Positions beyond 1 give null; getCount keeps the pager within 0 and 1.
        return null;
    }

    /**
     * Returns null until getItem has created the fragment for that position.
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
    public int getCount() {
        // Must match the cases in getItem and getPageTitle.
        return 2;
    }

    public CharSequence getPageTitle(int loc) {
        switch (loc) {
            case 0:
                return "PICTURES";
            case 1:
                return "VIDEOS";
        }
        return null;
    }
}
