package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 请求入座: sit at a table's seat (1..4), with the box password if it has one. Table 0 asks for a
 * new VIP box on a free table, described by m_seerule ("name=<..>;rule=<..>;pass=<..>"). The room
 * server answers with StartGame, or a PopupMsgBox when the seat is refused.
 */
public class ReqSitDown implements Sendable, Receivable {
    public final static short XY_ID = 11011;

    public short m_tableid;
    public byte m_sitorder;
    public byte[] m_password = new byte[21];
    public byte[] m_seerule = new byte[128];

    @Override
    public int write(Bostream bos) throws BiosException {
        int off = bos.length();
        bos.write(m_tableid);
        bos.write(m_sitorder);
        bos.write(m_password);
        bos.write(m_seerule);
        return bos.length() - off;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        m_tableid = bis.readShort();
        m_sitorder = bis.readByte();
        bis.read(m_password);
        bis.read(m_seerule);
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
