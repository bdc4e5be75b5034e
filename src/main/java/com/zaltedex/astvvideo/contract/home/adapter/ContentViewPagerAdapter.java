/*
 * Gives the pager one fragment page per VideoConfig.Video1 entry: channel id 99 gets a
 * ChannelFragment, any other a ContentFragment. setData must run before the pager asks for the
 * count or for items. The page the pager reports as primary is kept so that isScrollable and
 * scrollToTop can forward to it.
 */
package com.zaltedex.astvvideo.contract.home.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaltedex.astvvideo.VideoConfig;
import com.zaltedex.astvvideo.contract.home.fragment.ChannelFragment;
import com.zaltedex.astvvideo.contract.home.fragment.ContentFragment;

public class ContentViewPagerAdapter extends SmartFragmentStatePagerAdapter {
    private static final String TAG = "ContentViewPagerAdapter";

    private VideoConfig.Video1[] video1s;

    private Fragment mCurrentFragment;

    public ContentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        VideoConfig.Video1 video = video1s[position];
		// A channel id of 99 marks the one page that is not a ContentFragment.
		if(video.getChannel_id() == 99) {
			return ChannelFragment.newInstance();
		} 
		return ContentFragment.newInstance(position, video);
    }

    @Override
    public int getCount() {
		// video1s is null until setData runs.
		return video1s.length;
    }
	
	public void setData(VideoConfig.Video1[] videos) {
		this.video1s = videos;
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // A page the system restored is not made by getItem and has no channel yet.
        if (item instanceof ContentFragment) {
            ((ContentFragment) item).setVideo1(video1s[position]);
        }
        return item;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded on each primary change so the calls below reach the page now shown.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

	public boolean isScrollable(int pos) {
		if(video1s[pos].getChannel_id() == 99) {
			return false;
		} else {
			// The cast holds only when pos is the primary position, because mCurrentFragment is
			// then that page's ContentFragment.
			return ((ContentFragment)mCurrentFragment).isScrollable();
		}
	}

	public void scrollToTop(int pos) {
		if(video1s[pos].getChannel_id() != 99) {
			((ContentFragment)mCurrentFragment).scrollToTop();
		}
	}
}
