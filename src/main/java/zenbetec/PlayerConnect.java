package zenbetec;

import constant.Define;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
 * 登录房间 with the lobby session. The server answers with PlayerData (11002); the id is that
 * minus one. customerid is a text as in PlayerInfo (one-byte length), sessionid 16 raw bytes.
 */
public class PlayerConnect implements Sendable, Receivable {
    public final static short XY_ID = 11001;

    public byte bAnonymity;
    public int brandid;
    public byte[] customerid = new byte[21];
    public byte[] sessionid = new byte[16];
    public int clienttype;
    /** 系统版本 (Platform.getOSVersion) */
    public String osver;

    @Override
    public int write(Bostream bos) throws BiosException {
        int off = bos.length();
        byte[] os = new byte[33];
        Define.string2Byte(osver, os);
        bos.write(bAnonymity);
        bos.write(brandid);
        bos.write(customerid);
        bos.raw_write(sessionid, 0, 16);
        bos.write(clienttype);
        bos.write(os);
        return bos.length() - off;
    }

    @Override
    public void read(Bistream bis) throws BiosException {
        byte[] os = new byte[33];
        bAnonymity = bis.readByte();
        brandid = bis.readInt();
        bis.read(customerid);
        bis.raw_read(sessionid, 0, 16);
        clienttype = bis.readInt();
        bis.read(os);
        osver = Define.getString(os);
    }

    @Override
    public short getXYID() {
        return XY_ID;
    }
}
