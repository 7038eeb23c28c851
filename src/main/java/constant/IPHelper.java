package constant;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import system.CLog;

/**
 * Finds the address of a server: the address its domain resolves to, or else the first of the
 * optional addresses that accepts a connection on the server's port.
 */
public abstract class IPHelper
{
    private static final int CONNECT_TIMEOUT = 3000;

    protected abstract int getPort();

    protected abstract String getDomain();

    protected abstract String[] getOptionalIps();

    public String getIpByDomain()
    {
        try
        {
            return InetAddress.getByName(getDomain()).getHostAddress();
        }
        catch (Exception e)
        {
            CLog.e("resolve " + getDomain() + " failed: " + e);
        }
        String[] ips = getOptionalIps();
        for (int i = 0; i < ips.length; i++)
        {
            Socket socket = new Socket();
            try
            {
                socket.connect(new InetSocketAddress(ips[i], getPort()), CONNECT_TIMEOUT);
                return ips[i];
            }
            catch (Exception e)
            {
                CLog.e("connect " + ips[i] + ":" + getPort() + " failed: " + e);
            }
            finally
            {
                try
                {
                    socket.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        return ips.length > 0 ? ips[0] : null;
    }
}
