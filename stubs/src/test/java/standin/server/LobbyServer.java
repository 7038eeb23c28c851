/*
 * Stand-in: the game's main lobby server (TCP; lobby.example:4621, lobby1.example:4621, and the TT
 * builds' 203.0.113.10:4102). It speaks the lobby login of GamePlayState.GotoLobbyStep: key
 * exchange, update list, version check, login against Accounts (TT: the TT id and token the TT
 * client handed out), file versions, the files "props" and "gamelist_2" (Rooms.roomList()), props
 * attributes. The same address answers the temp-session link (util.TempSessionSocket), which
 * starts under TempSessionEncrypt's key and trades the lobby session for a temporary one.
 */
package standin.server;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import agEncrypt.ReqKey;
import agEncrypt.RespKey;
import constant.Define;
import constant.enums.Prop;
import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.CAgEncrypt;
import library.socket.Sendable;
import lobby.NewPlayerConnect;
import lobby.PlayerData;
import lobby.ReqAutoUpdateList;
import lobby.ReqCheckVersion;
import lobby.ReqFile;
import lobby.ReqFileVer;
import lobby.ReqGetPropsAttrs;
import lobby.ReqTempSessionID;
import lobby.RespAutoUpdateList;
import lobby.RespCheckVersion;
import lobby.RespFile;
import lobby.RespFileVer;
import lobby.RespGetPropsAttrs;
import lobby.RespTempSessionID;
import standin.net.PacketLink;
import standin.net.PacketLink.Packet;
import standin.net.SocksProxy;
import standin.server.Accounts.Account;
import standin.ttclient.TTClientApp;
import util.TempSessionEncrypt;

public class LobbyServer implements SocksProxy.Service
{
	public static final int AREA_ID = 1000;
	public static final int TT_AREA_ID = 3006;
	public static final int TT_LOBBY_VERSION = 9419326;
	/** the lobby's files, by index: ReqFile asks for one by its index in RespFileVer */
	public static final String[] FILES = { "props", "gamelist_2" };
	public static final String PROTECT_URL = "http://www.gamesite.example/index.php?m=member&c=real_name";
	private static final String[] PROP_NAMES = { "特惠宝箱", "三天会员", "七天会员", "一天双倍积分", "三天双倍积分", "一次免逃跑", "十次免逃跑",
			"玫瑰", "钻石", "鸡蛋", "砖块", "鼓掌", "礼盒", "番茄", "拳头" };

	private static final SecureRandom random = new SecureRandom();

	private final boolean tt;

	LobbyServer(boolean tt)
	{
		this.tt = tt;
	}

	public static void register()
	{
		SocksProxy.register("lobby.example", 4621, new LobbyServer(false));
		SocksProxy.register("lobby1.example", 4621, new LobbyServer(false));
		SocksProxy.register("203.0.113.10", 4102, new LobbyServer(true));
	}

	public void serve(Socket client) throws IOException
	{
		PacketLink link = new PacketLink(client, new CAgEncrypt());
		try
		{
			Packet p = link.read();
			if (p == null || !link.keyExchange(p)) // EncryptVer, echoed
				return;
			// The ReqKey that follows travels under the link's bootstrap key: the lobby's, or the temp-session link's.
			boolean tempLink = false;
			try
			{
				p = link.read();
			} catch (IOException e)
			{
				if (!(e.getCause() instanceof GeneralSecurityException))
					throw e;
				tempLink = true;
			}
			if (tempLink || p != null && p.xyid == ReqKey.XY_ID && p.data.length > 0)
				serveTempSession(client);
			else if (p != null && link.keyExchange(p))
				serveLobby(link);
		} catch (BiosException e)
		{
			throw new IOException(e);
		} finally
		{
			link.close();
		}
	}

	private void serveLobby(PacketLink link) throws IOException, BiosException
	{
		Account account = null;
		Packet p;
		while ((p = link.read()) != null)
		{
			Bistream bis = p.stream();
			switch (p.xyid)
			{
			case ReqAutoUpdateList.XY_ID:
				link.send(new RespAutoUpdateList());
				break;
			case ReqCheckVersion.XY_ID: {
				ReqCheckVersion req = new ReqCheckVersion();
				req.read(bis);
				RespCheckVersion resp = new RespCheckVersion();
				resp.flag = (byte) (req.version == (tt ? TT_LOBBY_VERSION : Define.LOBBY_VERSION) ? 0 : 2);
				link.send(resp);
				break;
			}
			case NewPlayerConnect.XY_ID: {
				NewPlayerConnect req = new NewPlayerConnect();
				req.read(bis);
				PlayerData data = new PlayerData();
				account = login(Define.getString(req.userid), Define.getString(req.pwd), data);
				link.send(new LoginAnswer(data));
				break;
			}
			case ReqFileVer.XY_ID:
				if (account != null)
				{
					RespFileVer resp = new RespFileVer();
					resp.count = FILES.length;
					resp.indexes = new short[FILES.length];
					resp.versions = new int[FILES.length];
					resp.names = FILES;
					for (int i = 0; i < FILES.length; i++)
					{
						resp.indexes[i] = (short) i;
						resp.versions[i] = fileText(i).hashCode() & 0x7fffffff;
					}
					link.send(resp);
				}
				break;
			case ReqFile.XY_ID:
				if (account != null)
				{
					ReqFile req = new ReqFile();
					req.read(bis);
					RespFile resp = new RespFile();
					resp.fileIndex = req.fileIndex;
					resp.data = fileText(req.fileIndex).getBytes(Define.encoding);
					link.send(resp);
				}
				break;
			case ReqGetPropsAttrs.XY_ID:
				if (account != null)
				{
					RespGetPropsAttrs resp = new RespGetPropsAttrs();
					for (Prop prop : Prop.values())
						resp.list.add(attr(prop));
					link.send(resp);
				}
				break;
			default:
				break;
			}
		}
	}

	/** Checks the login and fills data; returns the account logged in, or null (data.flag tells why). */
	private Account login(String userid, String pwd, PlayerData data)
	{
		Account a;
		if (tt)
		{
			// The TT login: the TT numeric id and the token the TT client handed out to this game.
			long imid, token;
			try
			{
				imid = Long.parseLong(userid);
				token = Long.parseLong(pwd);
			} catch (NumberFormatException e)
			{
				imid = token = 0;
			}
			if (!TTClientApp.isIssued(Define.TT_APPID_ZENSATRA, imid, token))
				return refuse(data, PlayerData.INVALID_SESSIONID, userid);
			synchronized (Accounts.class)
			{
				a = Accounts.find(userid);
				if (a == null)
					a = Accounts.create(userid, "", "", '1');
			}
		} else
		{
			a = Accounts.find(userid);
			if (a == null)
				return refuse(data, PlayerData.UNKNOW_USERID, userid);
			if (!a.password.equals(pwd))
				return refuse(data, PlayerData.INVALID_PASSWORD, userid);
		}
		data.flag = PlayerData.SUCCESS;
		data.numid = a.numid;
		Define.string2Byte(a.userid, data.userid);
		Define.string2Byte(a.nickname, data.nickname);
		data.sex = (byte) a.sex;
		data.nVipid = a.vipid;
		data.right = a.vipid != 0 ? PlayerData.VIP : 0;
		data.vipendtime = a.vipEndTime;
		data.nAreaTypeID = 1;
		System.arraycopy(Accounts.newSession(a), 0, data.sessionid, 0, 16);
		if (!a.realName)
			Define.string2Byte(PROTECT_URL, data.protecturl);
		data.iparea = a.iparea;
		data.lastiparea = a.iparea;
		data.onlinetime = a.onlinetime;
		data.breaktime = a.breaktime;
		return a;
	}

	private static Account refuse(PlayerData data, int flag, String userid)
	{
		data.flag = (byte) flag;
		Define.string2Byte(userid, data.userid);
		return null;
	}

	private static String fileText(int index)
	{
		if (index == 1)
			return Rooms.roomList();
		if (index != 0)
			return "";
		StringBuilder sb = new StringBuilder();
		for (Prop prop : Prop.values())
		{
			RespGetPropsAttrs.PropsAttr a = attr(prop);
			sb.append("id=").append(a.propsid).append("\tname=").append(a.name).append("\tprice=").append(a.price).append('\n');
		}
		return sb.toString();
	}

	private static RespGetPropsAttrs.PropsAttr attr(Prop prop)
	{
		RespGetPropsAttrs.PropsAttr a = new RespGetPropsAttrs.PropsAttr();
		a.propsid = prop.getPropID();
		a.price = prop.getPrice();
		a.name = PROP_NAMES[prop.ordinal()];
		return a;
	}

	/** The temp-session link: its own key exchange, then ReqTempSessionID for the current lobby session. */
	private static void serveTempSession(Socket client) throws IOException, BiosException
	{
		CAgEncrypt encrypt = new CAgEncrypt();
		encrypt.setAesKey(TempSessionEncrypt.DEFAULT_AES_KEY, 0, TempSessionEncrypt.DEFAULT_AES_KEY.length);
		PacketLink link = new PacketLink(client, encrypt);
		RespKey rk = new RespKey();
		rk.m_len1 = 16;
		random.nextBytes(rk.m_key);
		link.send(rk);
		encrypt.setAesKey(rk.m_key, 0, rk.m_len1);
		Packet p = link.read();
		if (p == null || p.xyid != ReqTempSessionID.XY_ID)
			return;
		ReqTempSessionID req = new ReqTempSessionID();
		req.read(p.stream());
		Account a = Accounts.bySession(req.sessionid);
		if (a == null || !a.userid.equals(Define.getString(req.userid)))
			return; // refused: the link closes
		RespTempSessionID resp = new RespTempSessionID();
		random.nextBytes(resp.tempsessionid);
		link.send(resp);
		while (link.read() != null)
			; // the client closes the link once it has the answer
	}

	/** PlayerData as the lobby sends it: its own fields, then the IP and anti-addiction fields PlayerData.read takes when present. */
	private static class LoginAnswer implements Sendable
	{
		private final PlayerData data;

		LoginAnswer(PlayerData data)
		{
			this.data = data;
		}

		public int write(Bostream bos) throws BiosException
		{
			int off = bos.length();
			data.write(bos);
			bos.write(data.iparea);
			bos.write(data.sp);
			bos.write(data.lastip);
			bos.write(data.lastiparea);
			bos.write(data.lastsp);
			bos.write((int) data.lastleavetime);
			bos.write(data.onlinetime);
			bos.write(data.breaktime);
			return bos.length() - off;
		}

		public short getXYID()
		{
			return (short) PlayerData.XY_ID;
		}
	}
}
