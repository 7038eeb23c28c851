/*
 * Round-trips each value kind through one buffer, Bostream writing and Bistream reading in the
 * same order, and checks that reads or writes past the bound throw BiosException without moving
 * the position.
 */
package library.io;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import constant.Define;

public class StreamTest
{
	@Test
	public void everyKindRoundTrips() throws Exception
	{
		byte[] buf = new byte[200];
		Bostream bos = new Bostream();
		bos.attach(buf, buf.length);
		byte[] name = new byte[21];
		Define.string2Byte("掼蛋玩家", name);
		byte[] chat = new byte[501];
		Define.string2Byte("你好 /12a", chat);
		byte[] raw = { 1, 0, 2, 0, 3 };
		bos.write((byte) -5);
		bos.write(true);
		bos.write((short) -2);
		bos.write(0xF0000001);
		bos.write(-123456789012345L);
		bos.write(name);
		bos.write(chat, 0);
		bos.raw_write(raw, 0, 5);
		// The strings go with a length prefix: the name with one byte before its 8 encoded bytes,
		// the chat with two before its 9; bytes 2 to 7 hold the short -2 and the int 0xF0000001.
		assertEquals(1 + 1 + 2 + 4 + 8 + (1 + 8) + (2 + 9) + 5, bos.length());
		// little-endian on the wire
		assertArrayEquals(new byte[] { (byte) 0xFE, (byte) 0xFF, 1, 0, 0, (byte) 0xF0 }, Arrays.copyOfRange(buf, 2, 8));

		Bistream bis = new Bistream();
		bis.attach(buf, bos.length());
		assertEquals(-5, bis.readByte());
		assertTrue(bis.readBoolean());
		assertEquals(-2, bis.readShort());
		assertEquals(0xF0000001L, bis.readUnsignedInt());
		assertEquals(-123456789012345L, bis.readLong());
		// This reads the name's one-byte prefix, 8; seekg(-1, 1) steps back one byte from the
		// current position so read sees the prefix again.
		assertEquals(8, bis.readUnsignedByte());
		bis.seekg(-1, 1);
		byte[] name2 = new byte[21];
		// Pre-filling with 7 shows that read clears the tail past the string, down to the last
		// byte.
		Arrays.fill(name2, (byte) 7);
		bis.read(name2);
		assertEquals("掼蛋玩家", Define.getString(name2));
		assertEquals(0, name2[20]);
		byte[] chat2 = new byte[501];
		bis.read(chat2, 0);
		assertEquals("你好 /12a", Define.getString(chat2));
		byte[] raw2 = new byte[5];
		bis.raw_read(raw2, 5);
		assertArrayEquals(raw, raw2);
		assertEquals(0, bis.avail());
	}

	@Test
	public void underflowAndOverflowThrow() throws Exception
	{
		Bistream bis = new Bistream();
		// The view covers bytes 1 to 3, {1, 2, 3}, so a four-byte int cannot fit.
		bis.attach(new byte[] { 9, 1, 2, 3, 4, 5 }, 1, 3);
		try
		{
			bis.readInt();
			fail();
		} catch (BiosException e)
		{
		}
		assertEquals(3, bis.avail()); // a failed read consumes nothing
		// Since nothing was consumed, skipping one byte leaves {2, 3}: the prefix 2 and a single
		// data byte.
		bis.seekg(1, 1);
		try
		{
			bis.read(new byte[10]); // length 2 announced, 1 byte left
			fail();
		} catch (BiosException e)
		{
		}
		Bostream bos = new Bostream();
		// The bound of 3 caps output below the array's 8 bytes, so a four-byte int fails and
		// nothing is counted.
		bos.attach(new byte[8], 3);
		try
		{
			bos.write(1);
			fail();
		} catch (BiosException e)
		{
		}
		assertEquals(0, bos.length());
	}
}
