/*
 * Holds one player's record as read from and written to a binary stream. write emits the fields in
 * a fixed order, and read takes them back in that same order after reset. read also fills the
 * display strings customername and nickname. getKey packs the brand id and number id into one
 * decimal string. The constants name state, hardware, client type and sex codes.
 */
package zenbetec;

import constant.Define;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

import util.DrawUtil;

public class PlayerInfo {
    public final static int XY_ID = 11009;

    public int              m_brandid;
    public int              m_numid;
    /**
     * Fixed 21-byte buffers; read rejects a leading length byte of 21 or more.
     */
    public byte[]           m_customerid = new byte[21];
    public byte[]           m_nickname   = new byte[21];
    public int              m_right;
    public byte             m_sex;
    public long             m_sr;
    public long             m_jf;                // Score
    public int              m_jy;
    public int              m_Win;
    public int              m_Lost;
    public int              m_Peace;
    public int              m_Escape;
    public int              m_bhid;
    public byte[]           m_bhname     = new byte[21];
    public short            m_state;
    public short            m_tableorder;
    public byte             m_sitorder;
    public short            m_netspeed;
    public int              m_headid;
    public int              m_vipid;
    public int              m_clienttype;
    public int              m_hardwareflag;
    public int              m_pictureid;

    // 附加数据
    public String           customername = "";
    public String           nickname     = "";

    /**
     * States run from 0 to 5, and US_CNT is their count.
     */
    public final static int US_STAND   = 0;
    public final static int US_SITDOWN = 1;
    public final static int US_READY   = 2;
    public final static int US_START   = 3;
    public final static int US_GAMING  = 4;
    public final static int US_SEEING  = 5;
    public final static int US_CNT     = 6;

    // 硬件修饰
    public final static int HF_NONE         = 0;
    /**
     * Powers of two, so they combine as bits; camera plus microphone gives 3.
     */
    public final static int HF_CAMERA       = 1;
    public final static int HF_MICROPHONE   = 2;
    public final static int HF_JOYPAD       = 4;

    // 客户端类型定义
    public final static int CT_PC           = 0;
    public final static int CT_MOBILE       = 1;
    public final static int CT_WEB          = 2;
    public final static int CT_TV           = 3;

    /**
     * The ASCII codes of '1' and '0'.
     */
    public static final int MALE            = 0x31;
    public static final int FEMALE          = 0x30;

    /**
     * read calls this first, so no value from an earlier record survives a read that fails
     * part-way.
     */
    public void reset() {
        this.m_brandid = 0;
        this.m_numid = 0;
        Arrays.fill(this.m_customerid, (byte) 0);
        Arrays.fill(this.m_nickname, (byte) 0);
        this.m_right = 0;
        this.m_sex = 0;
        this.m_sr = 0;
        this.m_jf = 0;
        this.m_jy = 0;
        this.m_Win = 0;
        this.m_Lost = 0;
        this.m_Peace = 0;
        this.m_Escape = 0;
        this.m_bhid = 0;
        Arrays.fill(this.m_bhname, (byte) 0);
        this.m_state = 0;
        this.m_tableorder = 0;
        this.m_sitorder = 0;
        this.m_netspeed = 0;
        this.m_headid = 0;
        this.m_vipid = 0;
        this.m_clienttype = 0;
        this.m_hardwareflag = 0;
        this.m_pictureid = 0;

        this.customername = "";
        this.nickname = "";
    }

    /**
     * The field order must match read exactly; each byte array is written whole, 21 bytes.
     */
    public void write(Bostream bos) throws BiosException {
        bos.write(this.m_brandid);
        bos.write(this.m_numid);
        bos.write(this.m_customerid);
        bos.write(this.m_nickname);
        bos.write(this.m_right);
        bos.write(this.m_sex);
        bos.write(this.m_sr);
        bos.write(this.m_jf);
        bos.write(this.m_jy);
        bos.write(this.m_Win);
        bos.write(this.m_Lost);
        bos.write(this.m_Peace);
        bos.write(this.m_Escape);
        bos.write(this.m_bhid);
        bos.write(this.m_bhname);
        bos.write(this.m_state);
        bos.write(this.m_tableorder);
        bos.write(this.m_sitorder);
        bos.write(this.m_netspeed);
        bos.write(this.m_headid);
        bos.write(this.m_vipid);
        bos.write(this.m_clienttype);
        bos.write(this.m_hardwareflag);
        bos.write(this.m_pictureid);
    }

    public void read(Bistream bis) throws BiosException {
        this.reset();
        this.m_brandid = bis.readInt();
        this.m_numid = bis.readInt();
        // The first byte is only peeked as a length; seekg steps back over it so the whole 21-byte
        // buffer, length byte included, is read next.
        int len = bis.readUnsignedByte();
        if (len >= this.m_customerid.length) {
            throw new BiosException("inde out of array bounds");
        }
        bis.seekg(-1, 1);
        bis.read(this.m_customerid);
        this.customername = constant.Define.getString(this.m_customerid);

        len = bis.readUnsignedByte();
        if (len >= this.m_nickname.length) {
            throw new BiosException("inde out of array bounds");
        }
        bis.seekg(-1, 1);
        bis.read(this.m_nickname);
        this.nickname = constant.Define.getString(this.m_nickname);
        // The decoded nickname is passed through DrawUtil.changeNickname with 76 before display.
        this.nickname = DrawUtil.changeNickname(this.nickname, 76);

        this.m_right = bis.readInt();
        this.m_sex = bis.readByte();
        this.m_sr = bis.readLong();
        this.m_jf = bis.readLong();
        this.m_jy = bis.readInt();
        this.m_Win = bis.readInt();
        this.m_Lost = bis.readInt();
        this.m_Peace = bis.readInt();
        this.m_Escape = bis.readInt();
        this.m_bhid = bis.readInt();
        // The same check as the names above; this buffer gets no string copy.
        len = bis.readUnsignedByte();
        if (len >= this.m_bhname.length) {
            throw new BiosException("inde out of array bounds");
        }
        bis.seekg(-1, 1);
        bis.read(this.m_bhname);
        this.m_state = bis.readShort();
        this.m_tableorder = bis.readShort();
        this.m_sitorder = bis.readByte();
        this.m_netspeed = bis.readShort();
        this.m_headid = bis.readInt();
        this.m_vipid = bis.readInt();
        this.m_clienttype = bis.readInt();
        this.m_hardwareflag = bis.readInt();
        this.m_pictureid = bis.readInt();
    }

    // 返回W玩家实例的唯一标识
    public static String getKey(PlayerInfo p) {
        // brandid fills the high 32 bits and numid the low 32 bits; the mask stops a negative
        // numid from sign-extending, so brandid 1 and numid -1 give 8589934591, not -1.
        long value = (((long) p.m_brandid) << 32) | (p.m_numid & 0xFFFFFFFFL);
        return String.valueOf(value);
    }

    /**
     * Uses the same formula, so keys built from raw ids match keys built from a record.
     */
    public static String getKey(int brandid, int numid) {
        long value = (((long) brandid) << 32) | (numid & 0xFFFFFFFFL);
        return String.valueOf(value);
    }

    /**
     * Any nonzero vip id counts as VIP.
     */
    public final boolean isVip() {
        return (this.m_vipid != 0);
    }
}
