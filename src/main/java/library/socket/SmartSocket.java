package library.socket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import library.io.BiosException;
import library.io.Bostream;
import system.CLog;

/**
 * A client TCP link carrying packets framed as [payload length LE16][xyid LE16][payload], the
 * payload encrypted by the installed CAgEncrypt (see there for which packets and how). A receive
 * thread per link hands each whole, decrypted packet to OnReceivePacket and reports a broken link
 * once through OnSocketError; closeSocket ends the link without that report.
 */
public abstract class SmartSocket
{
	public static final int MAX_CONNECT_TIMEOUT = 10000;

	/** the largest plain payload; encrypted it still fits the 16-bit length */
	private static final int MAX_PAYLOAD = 0xFFFF - 32;

	private final Object m_sendLock = new Object(); // one packet at a time on the wire
	private final Object m_linkLock = new Object(); // guards m_socket and m_out
	private final byte[] m_sendPayload = new byte[MAX_PAYLOAD];
	private final byte[] m_sendFrame = new byte[4 + 0xFFFF];
	private final Bostream m_bos = new Bostream();

	private Socket m_socket;
	private OutputStream m_out;
	private volatile CAgEncrypt m_encrypt;

	public abstract void OnSocketError();

	public abstract void OnReceivePacket(int nPackXYID, byte[] szRecvBuffer, int offset, int nPackSize);

	public void setEncrypt(CAgEncrypt encrypt)
	{
		m_encrypt = encrypt;
	}

	public CAgEncrypt getEncrypt()
	{
		return m_encrypt;
	}

	/** the current link, null when there is none */
	public Socket getSocket()
	{
		synchronized (m_linkLock)
		{
			return m_socket;
		}
	}

	public boolean linkServer(String ip, int port)
	{
		return linkServer(ip, port, MAX_CONNECT_TIMEOUT);
	}

	/** Connects (blocking); false if ip is null or the server cannot be reached. */
	public boolean linkServer(String ip, int port, int timeout)
	{
		if (ip == null)
			return false;
		final Socket s = new Socket();
		final DataInputStream in;
		try
		{
			s.connect(new InetSocketAddress(ip, port), timeout);
			s.setTcpNoDelay(true);
			in = new DataInputStream(s.getInputStream());
			Socket old;
			synchronized (m_linkLock)
			{
				old = m_socket;
				m_socket = s;
				m_out = s.getOutputStream();
			}
			if (old != null)
				old.close();
		} catch (IOException e)
		{
			CLog.e("linkServer " + ip + ":" + port + " failed: " + e);
			try
			{
				s.close();
			} catch (IOException e1)
			{
			}
			return false;
		}
		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				receive(s, in);
			}
		}, "SmartSocket " + ip + ":" + port);
		t.setDaemon(true);
		t.start();
		return true;
	}

	private void receive(Socket s, DataInputStream in)
	{
		byte[] head = new byte[4];
		byte[] body = new byte[0xFFFF];
		byte[] plain = new byte[0xFFFF];
		try
		{
			for (;;)
			{
				in.readFully(head);
				int size = (head[0] & 0xFF) | ((head[1] & 0xFF) << 8);
				int xyid = (head[2] & 0xFF) | ((head[3] & 0xFF) << 8);
				in.readFully(body, 0, size);
				CAgEncrypt encrypt = m_encrypt;
				if (encrypt != null && !CAgEncrypt.isPlainPacket(xyid))
					OnReceivePacket(xyid, plain, 0, encrypt.decrypt(body, 0, size, plain, 0));
				else
					OnReceivePacket(xyid, body, 0, size);
			}
		} catch (IOException | GeneralSecurityException e)
		{
			synchronized (m_linkLock)
			{
				if (m_socket != s)
					return; // closed on purpose, or replaced by a new link
				m_socket = null;
				m_out = null;
			}
			CLog.e("socket error: " + e);
			try
			{
				s.close();
			} catch (IOException e1)
			{
			}
			OnSocketError();
		}
	}

	/** Frames, encrypts and writes one packet; safe to call from several threads. */
	public void sendPackage(Sendable pkg)
	{
		synchronized (m_sendLock)
		{
			OutputStream out;
			synchronized (m_linkLock)
			{
				out = m_out;
			}
			if (out == null)
			{
				CLog.e("sendPackage " + pkg.getXYID() + ": not connected");
				return;
			}
			try
			{
				m_bos.attach(m_sendPayload, MAX_PAYLOAD);
				int len = pkg.write(m_bos);
				int xyid = pkg.getXYID() & 0xFFFF;
				CAgEncrypt encrypt = m_encrypt;
				if (encrypt != null && !CAgEncrypt.isPlainPacket(xyid))
				{
					len = encrypt.encrypt(m_sendPayload, 0, len, m_sendFrame, 4);
				} else
				{
					System.arraycopy(m_sendPayload, 0, m_sendFrame, 4, len);
				}
				m_sendFrame[0] = (byte) len;
				m_sendFrame[1] = (byte) (len >> 8);
				m_sendFrame[2] = (byte) xyid;
				m_sendFrame[3] = (byte) (xyid >> 8);
				out.write(m_sendFrame, 0, 4 + len);
				out.flush();
			} catch (BiosException | GeneralSecurityException e)
			{
				CLog.e("sendPackage " + pkg.getXYID() + ": " + e);
			} catch (IOException e)
			{
				// the receive thread sees the broken link and reports it
				CLog.e("sendPackage " + pkg.getXYID() + ": " + e);
			}
		}
	}

	/** Ends the link; calling it again, or without a link, does nothing. Never calls OnSocketError. */
	public void closeSocket()
	{
		Socket s;
		synchronized (m_linkLock)
		{
			s = m_socket;
			m_socket = null;
			m_out = null;
		}
		if (s != null)
		{
			try
			{
				s.close();
			} catch (IOException e)
			{
			}
		}
	}
}
