package zenbetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import library.io.Bistream;

import org.junit.Test;

/**
 * A game message that arrives while the table screen is not up is queued and handled later, after
 * the receive buffer it came in has been reused: it must keep its own bytes.
 */
public class ServerToClientMessageTest
{
	@Test
	public void keepsItsBytesAfterTheBufferIsReused() throws Exception
	{
		// 11200 payload: cmdid 1041 (LE), msglen 5, then the inner message
		byte[] buf = {0x11, 0x04, 5, 0, 2, 0, 0, 0, 53, 99};
		Bistream bis = new Bistream();
		bis.attach(buf, 0, 9);
		ServerToClientMessage msg = new ServerToClientMessage();
		msg.read(bis);
		Arrays.fill(buf, (byte) 0);

		assertEquals(1041, msg.cmdid);
		assertEquals(5, msg.msglen);
		assertArrayEquals(new byte[] {2, 0, 0, 0, 53}, Arrays.copyOf(msg.message, msg.msglen));
	}
}
