/*
 * Supplies lobby connection settings to the inherited IPHelper. getAccessIp takes the shared
 * instance and calls getIpByDomain, while the three overrides give the base class the lobby
 * domain, the address list (the domain first, then a second host) and the port.
 */
package constant;

public class LobbyIPHelper extends IPHelper
{
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static LobbyIPHelper instance;
    private static final String LOBBY_DOMAIN = "lobby1.example";
    private static final String[] OPTIONAL_IP = new String[] { LOBBY_DOMAIN, "lobby2.example" };

    public static final int PORT = 4621;

    /**
     * 单例模式
     */
    public static LobbyIPHelper getInstance()
    {
        if (instance == null)
        {
            instance = new LobbyIPHelper();
        }
        return instance;
    }

    public static String getAccessIp()
    {
        String ip = getInstance().getIpByDomain();
        return ip;
    }

    @Override
    protected int getPort()
    {
        return PORT;
    }

    @Override
    protected String getDomain()
    {
        return LOBBY_DOMAIN;
    }

    @Override
    protected String[] getOptionalIps()
    {
        return OPTIONAL_IP;
    }

}
