/*
 * Drives a GamePlayState from a GLSurfaceView. onSurfaceCreated starts native code,
 * onSurfaceChanged stores a landscape screen size and scale factors in Platform and creates the
 * state on first use. Each onDrawFrame clears the screen, updates with a fixed step, renders, then
 * drains queued input. Touch and key input arrive on the UI thread through onTouch and onKeyEvent
 * and are only queued in static synchronized lists, so the game handles input on the render
 * thread. A held D-pad key is not queued; its code is kept in TVEventManager and replayed from
 * onDrawFrame.
 */
package com.zensatra;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import game.app.GamePlayState;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import library.ResManager;
import library.TVEventManager;
import library.curve.AnimationCurve;
import library.opengles.CGraphics;
import library.opengles.NativeInit;
import library.touch.TVKeyEvent;
import library.touch.Touch;

import system.CLog;
import system.Platform;
import system.file.FileManager;

public class EAGLRender implements GLSurfaceView.Renderer{
	public EAGLRender(final SurfaceView view){
		mainView=view;
		touches=new Touch[5];
		for(int i=0;i<touches.length;i++)
			touches[i]=new Touch();		

		// One-element arrays reused for every dispatch, so the game gets one touch or key per call
		// without a new array per event.
		tempTouches=new Touch[1];
		tempKeyEventes=new TVKeyEvent[1];
		// touchList is static, so clearTouchList and every renderer share the list assigned by the
		// most recent constructor.
		touchList =new ArrayList<Touch>();
		
		keyEventList=new ArrayList<TVKeyEvent>();
		
	}

	GamePlayState mpState;
	public static final boolean NO_EVENT_THREAD = true;
	/**
	 * True from the start of a frame until rendering ends, before input is dispatched.
	 */
	public static volatile boolean isRendering=false;

	@Override
	public void onDrawFrame(GL10 gl) {
		// The whole frame is skipped, input included, while this flag is set; queued events wait
		// for a later frame.
		if(ResManager.isClearedOnce) return;
		isRendering=true;
		CGraphics g= CGraphics.Instance();
		g.setGraphics(gl);
		
		g.loadIdentity();									
		g.setClip(0, 0, Platform.screenWidth, Platform.screenHeight);
		g.setColor(0xFF<<24);
		g.fillRect(0, 0, 
				Platform.screenWidth, Platform.screenHeight);
		// The flag is copied once so preRender and postRender stay paired even if it changes
		// during the frame.
		isAnimationPlaying=AnimationCurve.isAnimationPlaying;
		if(isAnimationPlaying) AnimationCurve.preRender(g);
		// A fixed 0.033 s step is used whatever time really passed between frames.
		mpState.Update(0.033f); mpState.Render();
		NativeInit.nativeEndRender();
		if(isAnimationPlaying)
		{
			AnimationCurve.postRender(g);
			AnimationCurve.updateAnimation();
		}
		isRendering=false;
		// Dispatch queued touch and key events on the render thread
		if(touchList!=null){
			synchronized (touchList) {
			// Events are taken from the front, oldest first; the lock is held while the game
			// handles them, so onTouch on the UI thread waits until the drain ends.
			while(touchList.size()>0){
					Touch _touch = touchList.remove(0);
					tempTouches[0] = _touch;
					// Phases 0, 1 and 3 match those set in onTouch; any other phase is dropped.
					if(_touch.phase==0){
						mpState.touchBegan(tempTouches, 1);
					}else if(_touch.phase==1){
						mpState.touchMoved(tempTouches, 1);						
					}else if(_touch.phase==3){
						mpState.touchEnded(tempTouches, 1);
					}
				}
			}
		}
		if(keyEventList!=null){
			synchronized (keyEventList) {
				if(keyEventList.size()>0){
					while(keyEventList.size()>0){
						TVKeyEvent _key = keyEventList.remove(0);
						tempKeyEventes[0]=_key;
						if(mpState!=null){
							mpState.onKeyEvent(tempKeyEventes[0]);
						}
					}
				}else{
					// Repeat a held direction key every 120 ms
					if(TVEventManager.currentPressedKey>0){
						long currentime = System.currentTimeMillis();
						// onKeyEvent sets the timestamp 250 ms ahead, so the first repeat comes
						// about 370 ms after the press, then one every 120 ms at most, limited by
						// frame rate.
						if((currentime - currentProcessHoldKeyTimeInMills)>=120){
							currentProcessHoldKeyTimeInMills=currentime;
							if(currentHoldKey==null){
								currentHoldKey = new TVKeyEvent(0, 0);
							}
							// Synthetic repeats carry action 13; queued events carry the Android
							// action, which here is always ACTION_UP.
							currentHoldKey.keyAction = 13;
							currentHoldKey.keyCode = TVEventManager.currentPressedKey;
							if(mpState!=null){
								mpState.onKeyEvent(currentHoldKey);
							}
						}


					}
				}
			}
		}
		
	}
	
	public void onDestroy(){
		if(mpState!=null){
			mpState.onStop();
			Platform.setApplication(null);
			NativeInit.nativeDestroy();
		}
	}
	public static void clearTouchList(){
		if(touchList!=null){
			synchronized(touchList){
				touchList.clear();
			}
		}
		if(keyEventList!=null){
			synchronized(keyEventList){
				keyEventList.clear();
			}
		}

	}
	
	public void onKeyEvent(KeyEvent event){
		CLog.i("onKeyEvent --> "+event.getAction());
		// Down events are never queued; only the four D-pad keys start a hold, and only when none
		// is held, so the first direction pressed wins until release.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			if(keyCode == KeyEvent.KEYCODE_DPAD_UP
					|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
					|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
					|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
				
				if(TVEventManager.currentPressedKey == 0){
					currentProcessHoldKeyTimeInMills = System.currentTimeMillis()+250 ;
					TVEventManager.currentPressedKey = keyCode;
				}
				
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			// Any release clears the held key and queues the up event with its own key code.
			TVEventManager.currentPressedKey=0;
			TVKeyEvent tvevent = new TVKeyEvent(event.getAction(), event.getKeyCode());
			synchronized (keyEventList) {
				keyEventList.add(tvevent);
			}
		}
		
	}
	private long currentProcessHoldKeyTimeInMills=0;
	private TVKeyEvent currentHoldKey;
	
	
	private static ArrayList<TVKeyEvent> keyEventList;
	
	private int m_lastX;
	private int m_lastY;
	/**
	 * Every call records x and y as the previous position for the next event, including actions
	 * that queue nothing.
	 */
	public void onTouch(int action, int x, int y) {
		if(action==MotionEvent.ACTION_DOWN){
			timeOnDown = System.currentTimeMillis();
			final Touch touch=new Touch();
			touch.tapCount=0;
			touch.preX=m_lastX;
			touch.preY=m_lastY;
			// Times are in seconds, e.g. 1500 ms becomes 1.5.
			touch.setValue(x, y,(float)(timeOnDown/1000.0),0);
			synchronized(EAGLRender.touchList){
				EAGLRender.touchList.add(touch);
			}
		}else if(action==MotionEvent.ACTION_UP){
			final Touch touch=new Touch();
			// An up within 200 ms of the last down counts as a tap: 150 ms gives tapCount 1, 300
			// ms gives 0.
			if(System.currentTimeMillis() - this.timeOnDown < 200){
				touch.tapCount =1;
			}else{
				touch.tapCount =0;
			}
			touch.preX=m_lastX;
			touch.preY=m_lastY;
			touch.setValue(x, y,(float)(System.currentTimeMillis()/1000.0),3);
			synchronized(touchList){
				EAGLRender.touchList.add(touch);
			}
		}else if(action==MotionEvent.ACTION_MOVE){
			final Touch touch=new Touch();
			touch.preX=m_lastX;
			touch.preY=m_lastY;
			touch.setValue(x, y,(float)(System.currentTimeMillis()/1000.0),1);
			synchronized(touchList){
				EAGLRender.touchList.add(touch);
			}
		}
		m_lastX=x;
		m_lastY=y;
	}
	private long timeOnDown;
	
	private boolean isAnimationPlaying;
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		CLog.i("onSurfaceChanged width = "+width+"height = "+height);
		// Always treat the surface as landscape
		if(width<=height){
			int temp=width;
			width=height;
			height=temp;
		}
		
		CGraphics g= CGraphics.Instance();
		FileManager.setContext(mainView.getContext());
		NativeInit.nativeResize(width,height);
		g.setGraphics(gl);
		g.setScreenSize(width, height);
		Platform.screenWidth=width;
		Platform.screenHeight=height;
		Platform.globalHScale=(float)width/Platform.Config_Width;
		Platform.globalVScale=(float)height/Platform.Config_Height;
		// For 1280×720 and a config of 960×640, H is 1.333 and V 1.125, so min is 1.125 and the
		// numerator and denominator become 720 and 640.
		if(Platform.globalHScale>Platform.globalVScale){
			Platform.globalMinScale = Platform.globalVScale;
			Platform.globalMaxScale = Platform.globalHScale;
			Platform.scaleNumerator=height;
			Platform.scaleDenominator=Platform.Config_Height;

		}
		else{
			Platform.globalMinScale = Platform.globalHScale;
			Platform.globalMaxScale = Platform.globalVScale;
			Platform.scaleNumerator=width;
			Platform.scaleDenominator=Platform.Config_Width;
		}
		// The first surface creates and starts the state; later size changes only flag textures
		// for reload.
		if(mpState==null){

			mpState = new GamePlayState(this);
			mpState.setScreenSize(width, height);
			mpState.onStart();

		}else{
			mpState.isNeedReloadTextures = true;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		CLog.i("onSurfaceCreated gl = "+gl);
		NativeInit.nativeInit(Platform.getAPKPath(Platform.getCurrentAPKName()));
		CGraphics g= CGraphics.Instance();
		g.setGraphics(gl);
		// Looper.prepare throws if the thread already has a looper, so it runs only before the
		// first state exists.
		if(mpState==null)
			Looper.prepare();
	}
	
	public void askForQuit()
	{
		if(mpState!=null)
			mpState.askForQuit();
	}
	
	public void onPause(){
		if(mpState!=null){
			mpState.onPause();
		}
	}
	public void onResume(){
		if(mpState!=null){
			mpState.onResume();
		}
	}
	private static ArrayList<Touch> touchList;
	private Touch[] tempTouches;
	private TVKeyEvent[] tempKeyEventes;
	private SurfaceView mainView;
	private Touch[] touches;
}
