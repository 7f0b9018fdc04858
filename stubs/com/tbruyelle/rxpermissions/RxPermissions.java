// Stand-in for tbruyelle RxPermissions (RxJava 1 line, not served on Maven Central): asks the system
// for the permissions not yet granted and emits one Boolean (all granted) once the answer arrives
// through onRequestPermissionsResult, which the activity forwards. Results are always delivered
// later through the main looper, never inside request().
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final int FIRST_REQUEST_CODE = 0x5200;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Subscriber<? super Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    // Even when every permission is already granted, the value arrives later
                    // through the main looper, where the library emits it at once on subscribe.
                    deliver(subscriber, true);
                    return;
                }
                int requestCode = nextRequestCode++;
                if (nextRequestCode > 0xffff) {
                    nextRequestCode = FIRST_REQUEST_CODE;
                }
                pending.put(requestCode, subscriber);
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
            }
        });
    }

    /**
     * The library gets permission results through a headless fragment of its own; with this stub
     * the activity must forward them here, or the subscriber never gets a value.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Subscriber<? super Boolean> subscriber = pending.get(requestCode);
        if (subscriber == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        deliver(subscriber, granted);
    }

    private void deliver(final Subscriber<? super Boolean> subscriber, final boolean granted) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(granted);
                    subscriber.onCompleted();
                }
            }
        });
    }
}
