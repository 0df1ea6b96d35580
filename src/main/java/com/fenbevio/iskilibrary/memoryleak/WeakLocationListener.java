package com.fenbevio.iskilibrary.memoryleak;

import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.fenbevio.iskilibrary.base.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * Location listener registered in place of a BaseFragment, so the location client does not keep
 * the fragment alive. Updates are forwarded while the fragment still exists.
 */
public class WeakLocationListener implements LocationListener {

    private final WeakReference<BaseFragment> baseFragmentReference;

    public WeakLocationListener(BaseFragment baseFragment) {
        baseFragmentReference = new WeakReference<>(baseFragment);
    }

    @Override
    public void onLocationChanged(Location location) {
        BaseFragment baseFragment = baseFragmentReference.get();
        if (baseFragment != null) {
            baseFragment.onLocationChanged(location);
        }
    }
}
