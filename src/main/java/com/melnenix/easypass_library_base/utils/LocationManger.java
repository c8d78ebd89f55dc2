/*
 * Gets one location fix from whichever of the GPS and network providers are enabled. It saves the
 * latitude, longitude and a city name through SPConstants, then tells the single registered
 * listener of success or failure. init must run before startLocation, since every call goes
 * through mLocationManager. Location callbacks and the timeout both run on the main looper, so the
 * listener and mFailure do not interleave.
 */
package com.melnenix.easypass_library_base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.melnenix.easypass_library_base.common.SPConstants;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位: 取得位置后保存经纬度和城市, 再回调监听
 */
public class LocationManger {

    /**
     * 30 * 1000 = 30000 ms; when no fix arrives within it, mFailure ends the attempt.
     */
    private static final long TIMEOUT_MILLIS = 30 * 1000;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static LocationManger sInstance;

    private Context mContext;
    private LocationManager mLocationManager;
    private OnGetLocationInfoListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A single shared instance, so one removeUpdates call unregisters it from every provider it
     * was added to.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stopping first also cancels the pending timeout, so a success call cannot be
            // followed by a failure call for the same attempt.
            stopLocation();
            saveLocation(location);
            if (mListener != null) {
                mListener.getLocationSuccess();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * One Runnable serves both the timeout and the immediate failure. stopLocation can cancel it
     * only because it is this same instance.
     */
    private final Runnable mFailure = new Runnable() {
        @Override
        public void run() {
            stopLocation();
            if (mListener != null) {
                mListener.getLocationFailure();
            }
        }
    };

    public static synchronized LocationManger getInstance() {
        if (sInstance == null) {
            sInstance = new LocationManger();
        }
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept so the static singleton holds no Activity.
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setsOnGetLocationInfoListener(OnGetLocationInfoListener listener) {
        mListener = listener;
    }

    /**
     * 结果总在之后的主线程回调; 没有可用的定位或超时则失败
     */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Clears a pending timeout and any earlier registration, so calling startLocation twice
        // does not stack listeners or timers.
        stopLocation();
        boolean requested = false;
        try {
            for (String provider : PROVIDERS) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
                    requested = true;
                }
            }
        } catch (SecurityException e) {
            // If the permission is missing, requested becomes false even when GPS was already
            // registered. The immediate mFailure then removes that registration through
            // stopLocation.
            requested = false;
        }
        if (requested) {
            mHandler.postDelayed(mFailure, TIMEOUT_MILLIS);
        } else {
            mHandler.post(mFailure);
        }
    }

    private void stopLocation() {
        mHandler.removeCallbacks(mFailure);
        mLocationManager.removeUpdates(mLocationListener);
    }

    private void saveLocation(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // getCity runs before putLocation, so its fallback reads the city saved by an earlier fix.
        SPConstants.INSTANCE.putLocation(latitude, longitude, getCity(latitude, longitude));
        SPConstants.INSTANCE.putIsLocationSuccess(true);
    }

    /**
     * Geocoder 得不到城市时沿用已保存的城市
     */
    private String getCity(double latitude, double longitude) {
        try {
            if (Geocoder.isPresent()) {
                // Geocoder throws IllegalArgumentException for a latitude outside -90..90 or a
                // longitude outside -180..180, and IOException when the lookup fails; both fall
                // through to the fallback.
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                    return addresses.get(0).getLocality();
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return SPConstants.INSTANCE.getLocation()[2];
    }

    public interface OnGetLocationInfoListener {
        void getLocationSuccess();

        void getLocationFailure();
    }
}
