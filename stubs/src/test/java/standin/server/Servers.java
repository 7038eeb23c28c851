/*
 * Stand-in: the game operator's servers, all at once. registerAll() registers every server
 * stand-in with the network setting (standin.net.SocksProxy); the phone stand-in calls it at start.
 */
package standin.server;

public class Servers
{
	public static void registerAll()
	{
		LobbyServer.register();
		Web.register();
		RoomServer.register();
	}
}
