package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * One table of the room (one packet per table, like PlayerInfo per player). The code fixes no id;
 * 11010 is chosen here. m_SeeRule is the VIP box's GBK text
 * "name=<..>;rule=<EndCardIndex=N>;pass=..". The seats are not on the wire: whoever keeps the
 * room's players seats each PlayerInfo with setPlayer; null = empty seat.
 */
public class TableInfo implements Sendable, Receivable {
    public final static short XY_ID = 11010;

    public short m_TableID;
    /** 2 = 游戏中 */
    public byte m_State;
    /** nonzero = 有密码 */
    public byte m_HavePWD;
    public byte[] m_SeeRule = new byte[128];
    public byte[] m_GameRule = new byte[128];

    private PlayerInfo[] playersInfo = new PlayerInfo[4];

    public PlayerInfo[] getPlayersInfo() {
        return playersInfo;
    }

    public void setPlayer(int seat, PlayerInfo player) {
        if (seat >= 0 && seat < playersInfo.length) {
            playersInfo[seat] = player;
        }
    }

    public void clearPlayers() {
        Arrays.fill(playersInfo, null);
    }

    public int getPlayerNum() {
        int num = 0;
        for (int i = 0; i < playersInfo.length; i++) {
            if (playersInfo[i] != null) {
                num++;
            }
        }
        return num;
    }

    public boolean isTableEmpty() {
        return getPlayerNum() == 0;
    }

    @Override
    public int write(Bostream bos) throws BiosException {
        int off = bos.length();
        bos.write(m_TableID);
        bos.write(m_State);
        bos.write(m_HavePWD);
        bos.write(m_SeeRule);
        bos.write(m_GameRule);
        return bos.length() - off;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        m_TableID = bis.readShort();
        m_State = bis.readByte();
        m_HavePWD = bis.readByte();
        bis.read(m_SeeRule);
        bis.read(m_GameRule);
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
