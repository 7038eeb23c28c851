/*
 * A single shared panel that fetches announcement text over HTTP on a background thread, keeps it
 * in GamePlayState.broadText, and draws it as scrollable, clipped blocks inside a framed area,
 * with an optional strip of image frames below the text that advances every three seconds. Fetched
 * text reaches the screen along one path: netNewBroad, then initTextToBroadList, then
 * setBroadText. setBroadText runs drawBroadCastText in measure mode, which sets the scroll height
 * and, once, parses a "bbm!!" entry that starts the image download. The download thread leaves raw
 * bytes in bbmData, and update() then turns them into the texture that paint cycles through.
 */
package ui;

import game.app.GamePlayState;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import library.component.Panel;
import library.opengles.CGraphics;
import library.opengles.CTexture;
import library.touch.Touch;
import library.util.SystemUtil;

import system.CLog;
import system.Platform;

import util.DrawUtil;

public class BroadTextFrame extends Panel
{
	public GamePlayState m_pGame;
	/**
	 * Created by the first getInstance call; later calls return this object and ignore their
	 * argument.
	 */
	private static BroadTextFrame instance = null;
	private CTexture texture;
	private long currentImageShowTime;
	private int currentImage;
	/**
	 * Hand-off from the image download thread to update(); volatile so the bytes written there are
	 * seen by the thread that calls update().
	 */
	private volatile byte[] bbmData;
	private String[] broadCastArray;
	private int imageWidth, imageHeight, imageCount;
	private float hScale;
	private String mImgUrl;
	/**
	 * Set while a text fetch thread is running so repeated netNewBroad calls do not start a second
	 * fetch; cleared in that thread's finally block.
	 */
	private boolean isNeting = false;
	
	
	public final static BroadTextFrame getInstance(GamePlayState pGame)
	{
		if(instance == null)
			instance = new BroadTextFrame(pGame);
		return instance;
	}
	private final int pinner_x, pinner_y, pinner_w, pinner_h ;
	private final int psh;
	/**
	 * Left and right borders come out equal: since pinner_w = width - 2*pinner_x, the right border
	 * width - pinner_x - pinner_w + psh reduces to pinner_x + psh. The bottom border leaves room
	 * for the image strip drawn in paint.
	 */
	private BroadTextFrame(GamePlayState pGame)
	{
		m_pGame = pGame;
		this.setPreferedSize(mXY.getScaleNum(232), mXY.getScaleNum(226));

		pinner_x = mXY.getScaleNum(18);
		pinner_y = mXY.getScaleNum(32);
		pinner_w =  width - pinner_x - pinner_x ;
		pinner_h =  height - pinner_y - mXY.getH(40);
		psh = mXY.getW(7);
		this.setBorder(pinner_x + psh, pinner_y + psh, width - pinner_x - pinner_w+psh, mXY.getH(46));

		isTextureCalced = false;
		texture = null;
		bbmData = null;
		
		
		// Starting the fetch here means text loading begins as soon as the singleton is first
		// created.
		netNewBroad();
	}
	
	/**
	 * Draws the outer frame, title image and inner frame, then either the text clipped to the
	 * inner area or a loading message while no text is parsed yet. The current image frame goes in
	 * the bottom border strip, and the frame counter advances at most once per paint after 3000
	 * ms, so the animation only moves while the panel is being painted.
	 */
	@Override
	public void paint(CGraphics g, int left, int top)
	{
		DrawUtil.drawBgFrame(g, left, top, width, height, 0xb8);
		
		g.drawAtPoint(386, left + width/2, top + topBorderSize/2, 0, mXY.fScale_,0, -1);
		DrawUtil.drawBgFrame(g, left + pinner_x, top + pinner_y, pinner_w, pinner_h, 0xc3);
		
		if(broadCastArray != null)
		{
			// The previous clip is saved into clipBox and restored after the text, so later
			// drawing is not limited to the text area.
			g.getClip(clipBox);
			g.setClip(leftBorderSize + left, topBorderSize + top, width - leftBorderSize - rightBorderSize, height - topBorderSize - bottomBorderSize);
			drawBroadCastText(g, leftBorderSize + left, topBorderSize + top, true);
			g.setClip(clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
		}
		else
		{
			g.setColor(0xffffffff);
			g.drawScaleString("正在下载公告，请稍候...",
					left + leftBorderSize + (width - leftBorderSize - rightBorderSize)/2,
					top + (height - topBorderSize - bottomBorderSize)/2,
					Platform.textScale, 48);
		}
		
		//图片
		if(texture != null)
		{
			// Frames are laid out in a grid on the texture: a 512-wide texture with 200-wide
			// frames holds 2 per row, so frame 3 is read from column 1, row 1, at source (200,
			// imageHeight).
			int imagePerLine = imageWidth > 0 ? texture.getTexWidth() / imageWidth : 0;
			if(imagePerLine > 0)
			g.drawTextureInRect(texture, 
					left + leftBorderSize - psh/2,
					top + height - bottomBorderSize + mXY.getY(3),
					width - leftBorderSize - rightBorderSize + psh,
					(int)(imageHeight * hScale)
					,
					(currentImage % imagePerLine)*imageWidth, (currentImage / imagePerLine)* imageHeight,
					imageWidth, imageHeight,
					0, -1);
			long currentTime = System.currentTimeMillis();
			if(currentTime - currentImageShowTime >= 3000)
			{
				currentImage++;
				if(currentImage >= imageCount)
					currentImage = 0;
				currentImageShowTime = currentTime;
			}
		}
	}

	/**
	 * Builds the texture on the caller's thread from bytes left by the download thread and resets
	 * the animation to frame 0. bbmData is cleared either way, so each download is converted only
	 * once.
	 */
	public void update()
	{
		if(bbmData != null)
		{
			CTexture temp = new CTexture();
			if(temp.initWithBBMData(bbmData))
			{
				CLog.i("on create texture success");
				texture = temp;
				currentImageShowTime = System.currentTimeMillis();
				currentImage = 0;
			}
			else
			{
				onDownloadBBMError();
			}
			bbmData = null;
		}
		
	}
	
	/**
	 * With a texture already loaded, frees it and downloads the same URL again. Otherwise it
	 * refetches the text and clears isTextureCalced, so the next measure pass parses the "bbm!!"
	 * entry again.
	 */
	public void reDownImg()
	{
		if(texture != null)
		{
			texture.removeTexture();
			texture = null;
			onGetTexture(mImgUrl);
		}
		else
		{
			isTextureCalced = false;
			netNewBroad();
		}
	}
	
	public void touchBegan(Touch touch)
	{
		super.touchBegan(touch);
	}

	public void touchMoved(Touch touch)
	{
		super.touchMoved(touch);
	}

	/**
	 * Hit-tests the bottom border strip where the image is drawn; a touch there is only logged.
	 */
	public void touchEnded(Touch touch)
	{
		super.touchEnded(touch);
		if(texture != null)
		{
			if(touch.x >= positionXInScreen + leftBorderSize
					&& touch.x <= positionXInScreen + width - rightBorderSize
					&& touch.y >= positionYInScreen + height - bottomBorderSize
					&& touch.y < positionYInScreen + height)
			{
				System.out.println("BroadTextFrame touchEnd on Image " + currentImage);
			}
		}
	}

	
	/**
	 * Set after the first measure pass has seen a "bbm!!" entry, so the image URL is parsed and
	 * requested at most once per text load.
	 */
	private boolean isTextureCalced;
	/**
	 * Lays out every block and returns the total height. With isDraw false it only measures (a
	 * null g is replaced by the shared instance), which is also the only mode that parses the
	 * image entry. Blocks are split on "#" into an optional title and content, and content is
	 * split on ";" into lines.
	 */
	private int drawBroadCastText(CGraphics g, int left, int top, boolean isDraw)
	{
		if(broadCastArray == null)
			return 0;
		if(g == null)
			g = CGraphics.Instance();
		int maxWidth = width - leftBorderSize - rightBorderSize;
		// Subtracting the scroll offsets moves the whole layout so the part currently scrolled
		// into view lands in the clip area.
		int x = -currentScrollX + left;
		int y = -currentScrollY + top;
		int saveY = y;
		int tempH;
		String[] sArrary,tempArray;
		String title, content;
		for(int blockIndex = 0; blockIndex < broadCastArray.length; blockIndex++)
		{
			tempArray = broadCastArray[blockIndex].split("#");
			if(tempArray.length > 1)
			{
				title = tempArray[0];
				content = tempArray[1];
			}
			else
			{
				title = null;
				content = tempArray[0];
			}
			if(title != null)
			{
				g.setColor(0xfffffB00);
				tempH = DrawUtil.drawLongString(g, title, x, y, maxWidth, Platform.textScale, isDraw);
				y += tempH;
			}
			
			g.setColor(0xffffffff);
			tempArray = content.split(";");
			for(int i = 0; i < tempArray.length; i++)
			{
				if(tempArray[i].startsWith("bbm!!"))
				{
					// An entry of the form "bbm!!200!!60!!3!!U" needs more than four parts and
					// yields 200x60 frames, 3 frames and URL "U". With 400 pixels of content
					// width, hScale is 2.0 and the strip is drawn 120 high.
					if(!isTextureCalced && !isDraw)
					{
						sArrary = tempArray[i].split("!!");
						int parsedWidth = 0, parsedHeight = 0, parsedCount = 0;
						if(sArrary.length > 4)
						{
							try
							{
								parsedWidth = Integer.parseInt(sArrary[1]);
								parsedHeight = Integer.parseInt(sArrary[2]);
								parsedCount = Integer.parseInt(sArrary[3]);
							}
							catch(NumberFormatException e)
							{
								// A bad number zeroes width and height, so the entry is skipped,
								// but isTextureCalced is still set below and it is not retried.
								e.printStackTrace();
								parsedWidth = 0;
								parsedHeight = 0;
							}
						}
						if(parsedWidth > 0 && parsedHeight > 0)
						{
							imageWidth = parsedWidth;
							imageHeight = parsedHeight;
							imageCount = parsedCount;
							hScale = (float)(width - leftBorderSize - rightBorderSize)/imageWidth;
							mImgUrl = sArrary[4];
							if(imageCount > 0 && !isTextureCalced)
							{
								onGetTexture(mImgUrl);
							}
						}
						isTextureCalced = true;
					}
				}
				else if(tempArray[i].length() > 0 && tempArray[i].charAt(0) == '&')
				{
					// Lines beginning with "&" are drawn without that first character at x +
					// maxWidth and take one font height.
					if(isDraw)
						g.drawString(tempArray[i], 1, tempArray[i].length(), x + maxWidth, y, 6);
					y += g.getFont().getFontHeight();
				}
				else
				{
					tempH = DrawUtil.drawLongString(g, tempArray[i], x, y, maxWidth, Platform.textScale, isDraw);
					y += tempH;
				}
					
			}
		}
		// Because y and saveY both include the scroll offset, the difference is the content height
		// whatever the scroll position.
		return y - saveY;
	}

	private void onDownloadBBMError()
	{
		
	}
	

	/**
	 * A null URL means no image entry has been parsed yet, so the text is fetched again instead.
	 * Otherwise a thread accepts only http or https URLs and reads the whole response into bbmData
	 * for update() to pick up.
	 */
	private void onGetTexture(String url)
	{
		if(url == null)
			netNewBroad();
		else
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				URL cURL = null;
				final String urlString = url;
				System.out.println("onGetTexture " + urlString);
				try
				{
					cURL = new URL(url);
					String protocol = cURL.getProtocol();
					if(!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol))
						cURL = null;
				}
				catch(MalformedURLException e)
				{
					e.printStackTrace();
					cURL = null;
				}
				
				if(cURL == null)
				{
					onDownloadBBMError();
				}
				else
				{
					CLog.i("onGetTexture open connect");
					HttpURLConnection urlConn = null;
					InputStream in = null;
					try
					{
						urlConn = (HttpURLConnection)cURL.openConnection();
						in = urlConn.getInputStream();
						bbmData = SystemUtil.getByteFromStream(in);
						if(bbmData != null)
							CLog.i("onGetTexture download data : " + bbmData.length);
						else
							onDownloadBBMError();
						CLog.i("onGetTexture success end");
					}
					catch(Exception e)
					{
						e.printStackTrace();
						onDownloadBBMError();
					}
					finally
					{
						try
						{
							if(in != null)
								in.close();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						if(urlConn != null)
							urlConn.disconnect();
					}
					onDownloadBBMError();
				}
			}
		}).start();
	}
	
	
	/**
	 * Measures the text to set scrollHeight before making the panel visible, and this measuring
	 * pass is also what triggers the image download.
	 */
	public void setBroadText()
	{	
		scrollHeight = drawBroadCastText(null, 0, 0, false);
		setVisiable(true);
	}
	
	/**
	 * Empty or null text starts a new fetch instead of clearing the display.
	 */
	public void initTextToBroadList(String gText)
	{
		if(gText == null || gText.length() == 0)
		{
			netNewBroad();
			return;
		}
		if(gText != null )
		{
			String gTemp;
			// When the character at index 2 is '|', the first three characters are dropped:
			// "ab|text" becomes "text". Blocks are then separated by "|,,|".
			if(gText.length() > 2 && gText.charAt(2) == '|')
				gTemp = gText.substring(3);
			else
				gTemp = gText;
			
			broadCastArray = gTemp.split("\\|,,\\|");
			CLog.i("------>>>公告 内容" + broadCastArray);
			this.setBroadText();
		}
	}
	
	/**
	 * 获取大厅中的公告消息
	 * 
	 */
	private void netNewBroad()
	{
		if(isNeting)
			return;
		isNeting = true;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				byte[] gData = null;
				String gText = null;
				CLog.i("netNewBroad() --> http://203.0.113.10:5002/2.0jk/gonggao.asp?cid=1001");
				HttpURLConnection urlConn = null;
				InputStream in = null;
				try
				{
					URL cURL = new URL("http://203.0.113.10:5002/2.0jk/gonggao.asp?cid=1001");
					urlConn = (HttpURLConnection)cURL.openConnection();
					in = urlConn.getInputStream();
					gData = SystemUtil.getByteFromStream(in);
					gText = new String(gData, 0, gData.length, "utf-8");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					// Cleared in finally so a failed fetch still allows the next netNewBroad call
					// to run.
					isNeting = false;
					try
					{
						if(in != null)
							in.close();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					if(urlConn != null)
						urlConn.disconnect();
				}
				
				// On failure the previously shown text, if any, is left as it is.
				if(gData == null || gText == null || gText.length() == 0)
				{
					return;
				}
				//在线公告载入后，与本地保存的公告进行比较，如果不同则保存新公告并标记为未读
				if(GamePlayState.broadText == null || !GamePlayState.broadText.equals(gText))
				{
					// Only changed text is stored, marked unread and saved through saveLobbyCfg,
					// so refetching the same announcement keeps its read state.
					GamePlayState.broadText = gText;
					GamePlayState.isBroadCastReaded = false;
					m_pGame.saveLobbyCfg();
				}
				CLog.i("GamePlayState.broadText -->" + gText);
				
				// Parsing and measuring run on this background thread rather than the drawing
				// thread.
				initTextToBroadList(GamePlayState.broadText);
			}
		}).start();
	}
	
}
