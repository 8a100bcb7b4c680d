/*
 * A background service that DaemonService's receivers start; it refuses binding and, when started,
 * initialises the push SDK with the application context. Each lifecycle callback first passes a
 * marker string to b.e.
 */
package com.selrorel.cigaretteholder.init.broadcast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.github.mikephil.charting.a.b;
import com.igexin.sdk.PushManager;

public class DaemonService extends Service{
	
	@Override  
    public IBinder onBind(Intent intent) {  
		b.e("***** DaemonService *****: onBind");  
        // Returning null means clients cannot bind, so the service runs only through start
        // requests.
        return null;  
    }  
	
	@Override
	public void onCreate() {
		super.onCreate();
		b.e("***** DaemonService *****: onCreate");
	}
	
	@Override 
	 public void onDestroy() {
		 b.e("***** DaemonService *****: onDestroy");
		 super.onDestroy();
	 }
	 
	 @Override
	 public boolean onUnbind(Intent intent) {
		 b.e("***** DaemonService *****: onUnbind");
		 return super.onUnbind(intent);
	 }
	 
	 @Override
	 public void onStart(Intent intent, int startId) {
		 b.e("***** DaemonService *****: onStart");
		 //初始化推送服务
		 PushManager.getInstance().initialize(this.getApplicationContext());
	 }
	 
	 @Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
		 b.e("***** DaemonService *****: onStartCommand");
		 // The base implementation calls onStart above, which initialises push, and returns a
		 // sticky start mode so the system may recreate the service after killing it.
		 return super.onStartCommand(intent, START_STICKY, startId);
	 }

}
