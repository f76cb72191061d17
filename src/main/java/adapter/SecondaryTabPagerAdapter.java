/*
 * Supplies the same two pages as the primary adapter, pictures at 0 and videos at 1, but creates
 * them with newInstance(false). The fragment last created for each position is kept for
 * getCachedFragment.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.PictureListFragment;
import app.ui.VideosFragment;

public class SecondaryTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Assigned only in getItem, which the FragmentManager skips when it restores an existing
     * fragment, so these can stay null.
     */
    PictureListFragment picturesFragment;
    VideosFragment videosFragment;

    public SecondaryTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int loc) {
        switch (loc) {
            case 0:
                picturesFragment = PictureListFragment.newInstance(false);
                return picturesFragment;
            case 1:
                videosFragment = VideosFragment.newInstance(false);
                return videosFragment;
        }
        return null;
    }

    /**
     * Returns null for a position whose fragment getItem has not yet created.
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
        // Two pages, matching the cases handled by getItem and getPageTitle.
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
