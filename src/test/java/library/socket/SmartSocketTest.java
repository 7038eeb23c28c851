/*
 * Tests SmartSocket over a real loopback TCP link against a PacketLink server: the client sends
 * EncryptVer and ReqKey, the server answers each with keyExchange, and the client sets the AES key
 * from RespKey. Framed packets then flow both ways, including two in one write and one split
 * across three writes. Client keeps what it receives in a BufferBlock, and next() pulls whole
 * records out under the same lock. A second test checks how a dropped link, a refused connect and
 * a null host are reported through OnSocketError.
 */
package library.socket;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

import agEncrypt.EncryptVer;
import agEncrypt.ReqKey;
import agEncrypt.RespKey;
import library.io.Bistream;
import standin.net.PacketLink;
import zenbetec.ReqSR;
import zenbetec.RespSR;

public class SmartSocketTest
{
	/** a client that stores packets the way the app's sockets do, and counts error reports */
	static class Client extends SmartSocket
	{
		final BufferBlock recv = new BufferBlock();
		/**
		 * Volatile because the test polls it in a loop while the callback may run elsewhere.
		 */
		volatile int errors;

		@Override
		public void OnSocketError()
		{
			errors++;
			closeSocket();
		}

		@Override
		public void OnReceivePacket(int xyid, byte[] buf, int off, int size)
		{
			synchronized (recv)
			{
				recv.InsertRawArray(xyid, buf, off, size);
				// Wakes next(), which waits on this same monitor.
				recv.notifyAll();
			}
		}

		/** waits for the next whole record; returns its id and leaves its payload in bis */
		int next(Bistream bis) throws InterruptedException
		{
			synchronized (recv)
			{
				long end = System.currentTimeMillis() + 5000;
				for (;;)
				{
					int bound = recv.GetBound();
					if (bound >= 4)
					{
						byte[] b = recv.Front();
						// Each record starts with a little-endian size and id, e.g. header {17, 0,
						// 0x37, 0x2B} gives size 17 and id 11063.
						int size = (b[0] & 0xFF) | ((b[1] & 0xFF) << 8);
						int xyid = (b[2] & 0xFF) | ((b[3] & 0xFF) << 8);
						// A record whose payload is still arriving stays queued until the rest
						// comes in.
						if (bound - 4 >= size)
						{
							bis.attach(Arrays.copyOfRange(b, 4, 4 + size), size);
							recv.Shift(4 + size);
							return xyid;
						}
					}
					long left = end - System.currentTimeMillis();
					// The deadline fails the test instead of hanging; wait releases the monitor so
					// OnReceivePacket can insert.
					assertTrue("no packet", left > 0);
					recv.wait(left);
				}
			}
		}
	}

	private static RespSR respSR(byte flag, long purse)
	{
		RespSR r = new RespSR();
		r.m_flag = flag;
		r.purse = purse;
		// The bank is the negated purse so the two longs differ and a swapped order would show.
		r.bank = -purse;
		return r;
	}

	/** RespSR read/write is server-side only, so the test gives it one */
	private static Sendable sendable(final RespSR r)
	{
		return new Sendable()
		{
			public int write(library.io.Bostream bos) throws library.io.BiosException
			{
				bos.write(r.m_flag);
				bos.write(r.purse);
				bos.write(r.bank);
				// The payload size: one flag byte and two eight-byte longs.
				return 17;
			}

			public short getXYID()
			{
				return r.getXYID();
			}
		};
	}

	@Test
	public void keyExchangeThenFramedPackets() throws Exception
	{
		// Port 0 picks a free port; the backlog of 1 and the loopback address suit a single test
		// client.
		try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			Client c = new Client();
			assertTrue(c.linkServer("127.0.0.1", ss.getLocalPort()));
			PacketLink server = new PacketLink(ss.accept(), new CAgEncrypt());
			Bistream bis = new Bistream();

			// Encryption is set after connecting but before the first packet, so the key exchange
			// itself goes through it.
			c.setEncrypt(new CAgEncrypt());
			EncryptVer ver = new EncryptVer();
			ver.m_dwVer = 1;
			c.sendPackage(ver);
			assertTrue(server.keyExchange(server.read()));
			assertEquals(1, c.next(bis));
			ver.read(bis);
			assertEquals(1, ver.m_dwVer);

			c.sendPackage(new ReqKey());
			assertTrue(server.keyExchange(server.read()));
			assertEquals(12, c.next(bis));
			RespKey rk = new RespKey();
			rk.read(bis);
			// From here both ends use the key the server sent, so ReqSR below arrives decrypted
			// with its mode intact.
			c.getEncrypt().setAesKey(rk.m_key, 0, rk.m_len1);

			// both ends now use the new key
			ReqSR req = new ReqSR();
			req.mode = 7;
			c.sendPackage(req);
			PacketLink.Packet p = server.read();
			assertEquals(11062, p.xyid);
			assertEquals(7, p.stream().readByte());

			// two packets in one write, then one split inside its header and its payload
			byte[] a = server.frame(sendable(respSR((byte) 1, 100)));
			byte[] b = server.frame(sendable(respSR((byte) 2, 200)));
			byte[] both = Arrays.copyOf(a, a.length + b.length);
			System.arraycopy(b, 0, both, a.length, b.length);
			server.writeRaw(both);
			byte[] s = server.frame(sendable(respSR((byte) 3, 300)));
			// The cuts at 3 and 10 fall inside the four-byte header and inside the payload; the
			// sleeps make each piece arrive on its own.
			server.writeRaw(Arrays.copyOfRange(s, 0, 3));
			Thread.sleep(50);
			server.writeRaw(Arrays.copyOfRange(s, 3, 10));
			Thread.sleep(50);
			server.writeRaw(Arrays.copyOfRange(s, 10, s.length));
			for (int i = 1; i <= 3; i++)
			{
				assertEquals(11063, c.next(bis));
				RespSR r = new RespSR();
				r.read(bis);
				assertEquals(i, r.m_flag);
				assertEquals(100 * i, r.purse);
				assertEquals(-100 * i, r.bank);
				assertEquals(0, bis.avail());
			}

			c.closeSocket();
			// Closing twice must be harmless, and a close made on purpose raises no error.
			c.closeSocket();
			assertNull(server.read()); // the server sees the link end
			Thread.sleep(100);
			assertEquals(0, c.errors);
			server.close();
		}
	}

	@Test
	public void refusedNullAndBrokenLinks() throws Exception
	{
		Client c = new Client();
		int port;
		try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			port = ss.getLocalPort();
			assertTrue(c.linkServer("127.0.0.1", port, SmartSocket.MAX_CONNECT_TIMEOUT));
			Socket s = ss.accept();
			s.close(); // the server drops the link: reported once
			long end = System.currentTimeMillis() + 5000;
			while (c.errors == 0 && System.currentTimeMillis() < end)
				Thread.sleep(10);
			// The extra wait gives a second report the chance to show, so exactly one is proved.
			Thread.sleep(100);
			assertEquals(1, c.errors);
		}
		// The server socket is closed by now, so the connect is refused, and a null host fails the
		// same way without throwing.
		assertFalse(c.linkServer("127.0.0.1", port));
		assertFalse(c.linkServer(null, port));
		c.sendPackage(new ReqKey()); // no link: dropped quietly
		assertEquals(1, c.errors);
	}
}
