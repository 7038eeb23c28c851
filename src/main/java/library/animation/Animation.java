/*
 * Loads frame-based animations from a binary resource, converting module coordinates to the
 * current screen, then steps and draws one selected animation over time. loadAnim fills a list of
 * animations, each a list of frames holding image modules; startAnim selects one, update advances
 * its frame on a timer, and paint draws the current frame through CGraphics. An index of -1 means
 * nothing is shown.
 */
package library.animation;

import constant.Define;
import constant.enums.Qudao;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import library.opengles.CGraphics;

import system.Platform;
import system.file.FileManager;

public class Animation {
	private int currentFram;
	private int currentAnim;
	private ArrayList<AnimInfo> animList = new ArrayList<AnimInfo>();
	/**
	 * Minimum milliseconds between frame advances; at the default 0 each update call moves one
	 * frame.
	 */
	private long animationIntervalTime = 0;
	
	private long animTimeInMill = 0;
	
	public Animation()
	{
		;
	}
	
	public Animation(String animfilename)
	{
		loadAnim(animfilename);
	}
	
	public void stopAnim()
	{
		currentAnim = -1;
		currentFram = -1;
	}
	
	public void startAnim(int animID)
	{
		currentAnim = animID;
		// Starting at -1 means paint draws nothing until update advances to frame 0 once the
		// interval has passed since this start time.
		currentFram = -1;
		animTimeInMill = System.currentTimeMillis();
	}
	
	public boolean isAnimFinished()
	{
		boolean finishAnim = true;
		if(currentAnim >= 0 && currentAnim < animList.size())
		{
			AnimInfo ai = animList.get(currentAnim);
			int framSize = ai.frameInfo.size();
			// Also true while currentFram is -1, such as right after startAnim before any update,
			// and when no valid animation is selected.
			if(currentFram >= 0 && currentFram < framSize-1)
				finishAnim = false;
		}
		return finishAnim;
	}
	public int getCurrentFrame()
	{
		int rtn = currentFram;
		return rtn;
	}
	public int getFrameCount()
	{
		int rtn = -1;
		if(currentAnim >= 0 && currentAnim < animList.size())
		{
			AnimInfo ai = animList.get(currentAnim);
			int framSize = ai.frameInfo.size();
			rtn = framSize;
		}
		return rtn;
	}
	public final ImageModule getModule(int animID,int frame,int imageID)
	{
		return getModule(animID,frame,imageID,0);
	}
	/**
	 * Returns the index-th module in that frame whose imageID matches, or null: for image IDs 5,
	 * 7, 5, imageID 5 with index 1 gives the third module.
	 */
	public final ImageModule getModule(int animID,int frame,int imageID,int index)//获得imageModule with AnimID FramID imageID
	{
		ImageModule im = null;
		int idIndex = 0;
		if(animID >= 0 && animID < animList.size())
		{
			AnimInfo ai = animList.get(animID);
			int framSize = ai.frameInfo.size();
			if(frame >= 0 && frame < framSize)
			{
				FrameInfo fi = ai.frameInfo.get(frame);
				int ipsize = fi.imgInfo.size();
				for(int i = 0; i < ipsize; ++i)
				{
					ImageModule ip = fi.imgInfo.get(i);
					if(ip.imageID == imageID)
					{
						if(idIndex == index)
						{
							im = ip;
							break;
						}
						++idIndex;
					}
				}
			}
		}
		return im;
	}
	private void clear()
	{
		animList.clear();
		currentFram = -1;
		currentAnim = -1;
	}
	public void loadAnim(String filename)
	{
		clear();
		InputStream in = null;
		try
		{
			// Outside the LONGHU channel both IDs stay -1001, so the two light branches apply only
			// to a module carrying that ID.
			int ID_leftLight = -1001;
			int ID_rightLight = -1001;
			if(Qudao.LONGHU == Define.currentQuDao)
			{
				ID_leftLight = 660;
				ID_rightLight = 740;
			}
			
			// Half the horizontal gain from the scale difference: width 1280 against 960,
			// globalHScale 1.5 and ratio 1.25 give (int)(320*0.25)/2 = 40.
			int scaleDX = (int)((Platform.screenWidth - Platform.Config_Width)*(Platform.globalHScale - (float)Platform.scaleNumerator/Platform.scaleDenominator))/2;
			
			in = FileManager.getResourceAsInputStream(filename);
			DataInputStream inStream=new DataInputStream(in);
			// Layout is an int animation count, then per animation an int frame count, then per
			// frame an int module count followed by that many modules.
			int animSize=inStream.readInt();
			
			for(int i=0;i<animSize;i++)
			{
				int frameSize=inStream.readInt();
				AnimInfo animInfo=new AnimInfo();
				for(int j=0;j<frameSize;j++)
				{
					int moduleSize=inStream.readInt();
					FrameInfo frameInfo=new FrameInfo();
					for(int k=0;k<moduleSize;k++)
					{
						ImageModule module=new ImageModule();
						module.read(inStream);
						// Only animation 0 gets the anchored and offset placements; every other
						// animation scales both axes by screen size over configured size.
						if(i==0){
							if(module.imageID == ID_leftLight)
							{
								module.x = module.x * Platform.scaleNumerator / Platform.scaleDenominator;
								// Keeps the module's distance from the bottom of a 320-high
								// reference: y 300 with ratio 2/1 on a 700-high screen gives 700 -
								// 40 = 660.
								module.y = Platform.screenHeight
										- ((320 - module.y) * Platform.scaleNumerator / Platform.scaleDenominator);
							}
							else if(module.imageID == ID_rightLight)
							{
								// Keeps the distance from the right edge of a 480-wide reference,
								// anchoring this image to the bottom-right corner.
								module.x = Platform.screenWidth
										- (480 - module.x) * Platform.scaleNumerator / Platform.scaleDenominator;
								module.y = Platform.screenHeight
										- (320 - module.y) * Platform.scaleNumerator / Platform.scaleDenominator;
							}
							else if(Define.currentQuDao.isMainVer())
							{
								module.x = module.x * Platform.scaleNumerator / Platform.scaleDenominator+scaleDX;
								module.y = module.y * Platform.scaleNumerator / Platform.scaleDenominator;
							}
							else
							{
								module.x=module.x*Platform.screenWidth/ Platform.Config_Width;
								module.y=module.y*Platform.screenHeight/Platform.Config_Height;
							}
						}
						else
						{
							module.x=module.x*Platform.screenWidth/ Platform.Config_Width;
							module.y=module.y*Platform.screenHeight/Platform.Config_Height;
						}
						
						frameInfo.imgInfo.add(module);
					}
					animInfo.frameInfo.add(frameInfo);
				}
				animList.add(animInfo);
			}
		}
		catch(Exception e)
		{
			// A read failure leaves the animations read so far in the list.
			e.printStackTrace();
		}
		finally
		{
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	public void update()
	{
		if(currentAnim >= 0 && currentAnim < animList.size())
		{
			AnimInfo ai = animList.get(currentAnim);
			int framSize = ai.frameInfo.size();
			long timenow = System.currentTimeMillis();
			// Advances at most one frame per call and holds on the last frame instead of looping.
			if(currentFram < framSize-1 && timenow - animTimeInMill >= animationIntervalTime)
			{
				++currentFram;
				animTimeInMill = timenow;
			}
		}
	}
	
	
	public void paint(CGraphics g)
	{
		
		if(currentAnim >= 0 && currentAnim < animList.size())
		{
			AnimInfo ai = animList.get(currentAnim);
			int framSize = ai.frameInfo.size();
			if(currentFram >= 0 && currentFram < framSize)
			{
				FrameInfo fi = ai.frameInfo.get(currentFram);
				int ipsize = fi.imgInfo.size();
				for(int i = 0; i < ipsize; ++i)
				{
					ImageModule ip = fi.imgInfo.get(i);
					// The same scaled factor goes to both scale arguments; the colour puts alpha
					// in the top byte over white, since << binds tighter than |.
					g.drawAtPoint(ip.imageID,ip.x,ip.y,ip.rotation,
							ip.scale*Platform.scaleNumerator/Platform.scaleDenominator, ip.scale*Platform.scaleNumerator/Platform.scaleDenominator,
							0, 0xffffff|(ip.alpha&0xff)<<24);
				}
			}
		}
	}

	public void setAnimInterval(int i) {
		animationIntervalTime = i;
	}

	public void setShowFrame(int i) {
		currentFram = i;
	}
	/**
	 * Maps flip codes 1, 2 and 3 to 64, 128 and 192; any other value gives 0.
	 */
	public static int getFlip(int flip)
	{
		int rtn = 0;
		if(flip == 1)
			rtn = 64;
		else if(flip == 2)
			rtn = 128;
		else if(flip == 3)
			rtn = 192;
		return rtn;
	}
}
