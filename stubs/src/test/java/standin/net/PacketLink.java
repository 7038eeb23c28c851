// Stand-in: the servers' end of the client transport (library.socket.SmartSocket). The lobby,
// room and temp-session server stand-ins read and send packets through it: the same framing
// [payload length LE16][xyid LE16][payload] and the same CAgEncrypt rules as the client.
package standin.net;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import agEncrypt.EncryptVer;
import agEncrypt.ReqKey;
import agEncrypt.RespKey;
import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.CAgEncrypt;
import library.socket.Sendable;

public class PacketLink
{
	/** one received packet, payload decrypted */
	public static class Packet
	{
		public final int xyid;
		public final byte[] data;

		Packet(int xyid, byte[] data)
		{
			this.xyid = xyid;
			this.data = data;
		}

		public Bistream stream()
		{
			Bistream bis = new Bistream();
			bis.attach(data, data.length);
			return bis;
		}
	}

	private final Socket socket;
	private final DataInputStream in;
	private final OutputStream out;
	private final CAgEncrypt encrypt;
	private final SecureRandom random = new SecureRandom();

	/** encrypt: new CAgEncrypt() for the lobby and room links; for the temp-session link one set to TempSessionEncrypt.DEFAULT_AES_KEY */
	public PacketLink(Socket socket, CAgEncrypt encrypt) throws IOException
	{
		this.socket = socket;
		this.encrypt = encrypt;
		socket.setTcpNoDelay(true);
		in = new DataInputStream(socket.getInputStream());
		out = socket.getOutputStream();
	}

	/** the next packet, or null when the client has closed the link */
	public Packet read() throws IOException
	{
		byte[] head = new byte[4];
		try
		{
			in.readFully(head);
		} catch (EOFException e)
		{
			return null;
		}
		int size = (head[0] & 0xFF) | ((head[1] & 0xFF) << 8);
		int xyid = (head[2] & 0xFF) | ((head[3] & 0xFF) << 8);
		byte[] body = new byte[size];
		in.readFully(body);
		if (CAgEncrypt.isPlainPacket(xyid))
			return new Packet(xyid, body);
		byte[] plain = new byte[size];
		try
		{
			int n = encrypt.decrypt(body, 0, size, plain, 0);
			return new Packet(xyid, java.util.Arrays.copyOf(plain, n));
		} catch (GeneralSecurityException e)
		{
			throw new IOException("cannot decrypt packet " + xyid, e);
		}
	}

	/** the bytes that carry msg on the wire (header and encrypted payload) */
	public synchronized byte[] frame(Sendable msg) throws IOException
	{
		byte[] payload = new byte[0xFFFF - 32];
		Bostream bos = new Bostream();
		bos.attach(payload, payload.length);
		byte[] frame = new byte[4 + 0xFFFF];
		int len;
		try
		{
			len = msg.write(bos);
			if (CAgEncrypt.isPlainPacket(msg.getXYID()))
			{
				System.arraycopy(payload, 0, frame, 4, len);
			} else
			{
				len = encrypt.encrypt(payload, 0, len, frame, 4);
			}
		} catch (BiosException | GeneralSecurityException e)
		{
			throw new IOException(e);
		}
		int xyid = msg.getXYID() & 0xFFFF;
		frame[0] = (byte) len;
		frame[1] = (byte) (len >> 8);
		frame[2] = (byte) xyid;
		frame[3] = (byte) (xyid >> 8);
		return java.util.Arrays.copyOf(frame, 4 + len);
	}

	public synchronized void send(Sendable msg) throws IOException
	{
		writeRaw(frame(msg));
	}

	public synchronized void writeRaw(byte[] bytes) throws IOException
	{
		out.write(bytes);
		out.flush();
	}

	/**
	 * The server's half of the key exchange: echoes EncryptVer, answers
	 * ReqKey with a fresh 16-byte key sent under the current key, then switches to it.
	 * Returns false for any other packet, which the caller handles.
	 */
	public synchronized boolean keyExchange(Packet p) throws IOException
	{
		try
		{
			if (p.xyid == EncryptVer.XY_ID)
			{
				EncryptVer ver = new EncryptVer();
				ver.read(p.stream());
				send(ver);
				return true;
			}
			if (p.xyid == ReqKey.XY_ID)
			{
				RespKey rk = new RespKey();
				rk.m_len1 = 16;
				random.nextBytes(rk.m_key);
				send(rk);
				encrypt.setAesKey(rk.m_key, 0, rk.m_len1);
				return true;
			}
		} catch (BiosException e)
		{
			throw new IOException(e);
		}
		return false;
	}

	public void close()
	{
		try
		{
			socket.close();
		} catch (IOException e)
		{
		}
	}
}
