/*
 * Carries the prop price table as a count-prefixed list. write sends a short count, then each
 * entry's id, price and a name packed into a 64-byte field. read clears the list and rebuilds it
 * in the same order.
 */
package lobby;

import java.util.ArrayList;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/** 道具属性, the answer to ReqGetPropsAttrs (10122): each prop's id, price and name. */
public class RespGetPropsAttrs implements Sendable, Receivable {
	public static final short XY_ID = 10122;

	public static class PropsAttr {
		public int propsid;
		public int price;
		public String name;
	}

	public ArrayList<PropsAttr> list = new ArrayList<PropsAttr>();

	@Override
	public int write(Bostream bos) throws BiosException {
		int off = bos.length();
		// The size is cast to a short, so a list longer than 32767 entries would send a wrapped
		// count.
		bos.write((short) list.size());
		for (PropsAttr a : list) {
			bos.write(a.propsid);
			bos.write(a.price);
			byte[] name = new byte[64];
			constant.Define.string2Byte(a.name, name);
			bos.write(name);
		}
		return bos.length() - off;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		list.clear();
		byte[] name = new byte[256];
		// A count of zero or below leaves the list empty.
		for (int n = bis.readShort(); n > 0; n--) {
			PropsAttr a = new PropsAttr();
			a.propsid = bis.readInt();
			a.price = bis.readInt();
			bis.read(name);
			a.name = constant.Define.getString(name);
			list.add(a);
		}
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
