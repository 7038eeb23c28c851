/*
 * Stand-in for the network between the phone and the game's servers. The code names fixed hosts
 * and addresses; none is contacted. start() opens a SOCKS5 server (CONNECT only, no
 * authentication) on 127.0.0.1 and points the JVM at it (socksProxyHost/socksProxyPort), so every
 * Socket and HttpURLConnection of the program goes through it. Each connection is handed to the
 * stand-in service registered for its host (as the client names it: a literal address, or a host
 * name that travels unresolved) and port; anything else is refused.
 * setOnline(false) is the phone's network switched off: new links are refused (network
 * unreachable) and the open ones dropped, until setOnline(true).
 */
package standin.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocksProxy
{
	/** A stand-in server: talks to one client on its socket (the client's end of the link is open). */
	public interface Service
	{
		void serve(Socket client) throws IOException;
	}

	private static final Map<String, Service> services = new HashMap<String, Service>();
	private static ServerSocket server;
	private static final List<Socket> open = new ArrayList<Socket>();
	private static boolean online = true;

	/** Starts the proxy once and sets the JVM's SOCKS properties to it. */
	public static synchronized void start() throws IOException
	{
		if (server == null)
		{
			server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					accept();
				}
			}, "SocksProxy");
			t.setDaemon(true);
			t.start();
		}
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(server.getLocalPort()));
	}

	public static synchronized void register(String host, int port, Service service)
	{
		services.put(key(host, port), service);
	}

	public static synchronized void unregister(String host, int port)
	{
		services.remove(key(host, port));
	}

	/** The network on, or off: refusing new links, the open ones dropped. */
	public static synchronized void setOnline(boolean on)
	{
		online = on;
		if (!on)
		{
			for (Socket s : open)
			{
				try
				{
					s.close();
				} catch (IOException e)
				{
				}
			}
			open.clear();
		}
	}

	public static synchronized boolean isOnline()
	{
		return online;
	}

	/** The service for host:port, the link kept among the open ones; null when there is none or the network is off. */
	private static synchronized Service lookup(String host, int port, Socket client)
	{
		Service s = online ? services.get(key(host, port)) : null;
		if (s != null)
		{
			open.removeIf(Socket::isClosed);
			open.add(client);
		}
		return s;
	}

	private static String key(String host, int port)
	{
		return host.toLowerCase() + ":" + port;
	}

	private static void accept()
	{
		ServerSocket ss;
		synchronized (SocksProxy.class)
		{
			ss = server;
		}
		for (;;)
		{
			final Socket client;
			try
			{
				client = ss.accept();
			} catch (IOException e)
			{
				return;
			}
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					handle(client);
				}
			}, "SocksProxy client");
			t.setDaemon(true);
			t.start();
		}
	}

	/** RFC 1928: greeting, then one CONNECT request, then the link belongs to the service. */
	private static void handle(Socket client)
	{
		try
		{
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			if (in.readUnsignedByte() != 5)
			{
				client.close();
				return;
			}
			in.skipBytes(in.readUnsignedByte()); // the methods offered; "no authentication" is always one
			out.write(new byte[] { 5, 0 });
			in.readUnsignedByte(); // version
			int cmd = in.readUnsignedByte();
			in.readUnsignedByte(); // reserved
			String host;
			int atyp = in.readUnsignedByte();
			if (atyp == 1 || atyp == 4)
			{
				byte[] a = new byte[atyp == 1 ? 4 : 16];
				in.readFully(a);
				host = InetAddress.getByAddress(a).getHostAddress();
			} else
			{
				byte[] name = new byte[in.readUnsignedByte()];
				in.readFully(name);
				host = new String(name, "US-ASCII");
			}
			int port = in.readUnsignedShort();
			Service service = cmd == 1 ? lookup(host, port, client) : null;
			// reply: version, status (0 ok, 3 network unreachable, 5 refused, 7 command not supported), reserved, bound address 0.0.0.0:0
			int status = cmd != 1 ? 7 : service != null ? 0 : isOnline() ? 5 : 3;
			out.write(new byte[] { 5, (byte) status, 0, 1, 0, 0, 0, 0, 0, 0 });
			out.flush();
			if (service == null)
			{
				client.close();
				return;
			}
			service.serve(client);
		} catch (IOException e)
		{
			try
			{
				client.close();
			} catch (IOException e1)
			{
			}
		}
	}
}
