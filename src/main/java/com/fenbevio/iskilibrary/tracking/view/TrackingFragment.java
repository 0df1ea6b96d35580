/*
 * Shows one toggle button that starts or stops TrackingService, and while bound shows the
 * service's latest location once a second. The button text also stores the state: "Start tracking"
 * starts and binds the service, and any other text unbinds and stops it. isServiceRunning is read
 * from the running services when the view is created. It decides whether onStart binds and onStop
 * unbinds, so a running service is reattached whenever the fragment becomes visible again. Each
 * unbind path also removes the updateView callback, so polling stops with the binding.
 */
package com.fenbevio.iskilibrary.tracking.view;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevio.iskilibrary.R;
import com.fenbevio.iskilibrary.base.BaseFragment;
import com.fenbevio.iskilibrary.databinding.FragmentTrackingBinding;
import com.fenbevio.iskilibrary.helper.HelperModule;
import com.fenbevio.iskilibrary.tracking.TrackingService;

public class TrackingFragment extends BaseFragment {


    private FragmentTrackingBinding fragmentTrackingBinding;
    private Intent intent;
    private boolean bound;
    private boolean isServiceRunning;
    private TrackingService trackingService;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A Handler built without a Looper uses the creating thread's looper, here the main
        // thread, so updateView may touch views.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // The binding is kept across view recreations, so later calls return the same root view
        // instead of inflating again.
        if(fragmentTrackingBinding == null){

            fragmentTrackingBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tracking,
                container, false);
        }
        return fragmentTrackingBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ActivityManager manager = (ActivityManager)
            getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Checked each time the view is created, so the button label follows the service's real
        // state. context and url come from BaseFragment.
        isServiceRunning = HelperModule.isServiceRunning(context, TrackingService
            .class.getName(), manager);
        if(isServiceRunning) {
            fragmentTrackingBinding.button.setText("Stop tracking");
        }
        intent = new Intent(context, TrackingService.class);
        intent.putExtra("url", url);
        fragmentTrackingBinding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // compareToIgnoreCase returning 0 means the text equals "Start tracking" apart
                    // from letter case.
                    if(fragmentTrackingBinding.button.getText().toString().compareToIgnoreCase
                            ("Start tracking") == 0) {

                    // Starting the service before binding keeps it alive after unbinding, because
                    // a started service runs until it is stopped. The bind only gives access to
                    // its data.
                    context.startService(intent);
                    isServiceRunning = true;
                    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    fragmentTrackingBinding.button.setText("Stop tracking");
                }
                else{
                    // A service that is both started and bound is destroyed only once it is
                    // stopped and has no bindings, so both calls are needed here.
                    context.unbindService(serviceConnection);
                    bound = false;
                    context.stopService(intent);
                    isServiceRunning = false;
                    // Without this, updateView keeps re-posting itself and keeps reading from a
                    // service that is no longer bound.
                    handler.removeCallbacks(updateView);
                    fragmentTrackingBinding.button.setText("Start tracking");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        if(isServiceRunning) {
            // BIND_AUTO_CREATE, together with the isServiceRunning check, reattaches to the
            // existing service when the fragment becomes visible again.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Mirrors onStart, so each bind made there gets exactly one unbind.
        if(isServiceRunning) {
            context.unbindService(serviceConnection);
            bound = false;
            handler.removeCallbacks(updateView);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {

            TrackingService.TrackingBinder localBinder = (TrackingService.TrackingBinder) binder;
            trackingService = localBinder.getTrackingService();
            bound = true;
            // The first screen update comes one second after connecting. updateView then schedules
            // itself.
            handler.postDelayed(updateView, 1000);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            // Android calls this only when the connection is lost unexpectedly, not after
            // unbindService.
            bound = false;
        }
    };

    private Runnable updateView = new Runnable() {
        @Override
        public void run() {

            // trackingService is set here, because updateView is posted only from
            // onServiceConnected, after the binder has supplied the service.
            Location location = trackingService.getLocation();

            if(location != null) {

                // Shows the fix time in milliseconds, a newline, then latitude and longitude
                // separated by a slash.
                fragmentTrackingBinding.textView.setText(location.getTime() + "\n" +
                    location.getLatitude() + "/" +
                    location.getLongitude());
            }

            // Re-posting itself makes this repeat every second until removeCallbacks is called.
            handler.postDelayed(this, 1000);
        }
    };
}
