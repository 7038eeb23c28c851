/*
 * Stand-in for the game operator's web servers (every HTTP host the client names: the config
 * server, the announcement server, the activity, task, records, mall, rank, sign-in and real-name
 * services, the room-count service and the TT friend service). One com.sun.net.httpserver
 * HttpServer on 127.0.0.1 answers them all; each SOCKS connection to one of those host:port pairs
 * is piped to it, and a request goes to the page registered for its Host header and path. The
 * pages themselves live in the Web* classes of this package, one per service family; this class
 * also keeps the per-account web state (tasks, records, lottery, friends) that the families share.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

import standin.net.SocksProxy;
import standin.server.Accounts.Account;

public class Web
{
	/** One page: answers the requests for one host and path. */
	public interface Page
	{
		void serve(Request r) throws Exception;
	}

	/** A request with its query and form (or JSON) parameters, and the way to answer it. */
	public static class Request
	{
		public final HttpExchange exchange;
		public final Map<String, String> params = new HashMap<String, String>();
		public final String body;

		Request(HttpExchange ex) throws IOException
		{
			exchange = ex;
			body = new String(readAll(ex.getRequestBody()), "UTF-8");
			parse(ex.getRequestURI().getRawQuery());
			if (body.startsWith("{"))
			{
				try
				{
					JSONObject o = new JSONObject(body);
					for (java.util.Iterator<String> it = o.keys(); it.hasNext();)
					{
						String k = it.next();
						params.put(k, String.valueOf(o.get(k)));
					}
				} catch (Exception e)
				{
				}
			} else
			{
				parse(body);
			}
		}

		private void parse(String s) throws UnsupportedEncodingException
		{
			if (s == null)
				return;
			for (String pair : s.split("&"))
			{
				int eq = pair.indexOf('=');
				if (pair.length() > 0)
					params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
							eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}

		public String param(String name)
		{
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int intParam(String name)
		{
			try
			{
				return Integer.parseInt(param(name).trim());
			} catch (NumberFormatException e)
			{
				return 0;
			}
		}

		/** The account of the session text in parameter name (CAgEncrypt.getMD5Text of the lobby session), if numid agrees. */
		public Account account(String name)
		{
			Account a = Accounts.bySessionText(param(name));
			// numid 0: not known to the caller (a launch from another app signs in before the room names it)
			if (a != null && params.containsKey("numid") && intParam("numid") != 0 && intParam("numid") != a.numid)
				return null;
			return a;
		}

		public void reply(int status, String type, byte[] data) throws IOException
		{
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
			OutputStream out = exchange.getResponseBody();
			out.write(data);
			out.close();
		}

		public void text(String s) throws IOException
		{
			reply(200, "text/plain; charset=utf-8", s.getBytes("UTF-8"));
		}

		public void json(JSONObject o) throws IOException
		{
			reply(200, "application/json; charset=utf-8", o.toString().getBytes("UTF-8"));
		}

		/** {code, message} plus data when it is not null. */
		public void json(int code, String message, Object data) throws Exception
		{
			JSONObject o = new JSONObject();
			o.put("code", code);
			o.put("message", message);
			if (data != null)
				o.put("data", data);
			json(o);
		}

		/** The answer for a session that is not the account's current one (the client's code 1001). */
		public void badSession() throws Exception
		{
			json(1001, "该账号在其他设备登陆，请重新登录。", null);
		}
	}

	/** What the web services keep for an account beyond Accounts.Account. */
	static class Extra
	{
		boolean tutorialDone, propsDone, recharged, eggAccepted;
		final Set<Integer> claimedTasks = new HashSet<Integer>();
		int claimDay;
		int goldHands, lotteryUsed;
		int signMonth;
		final List<JSONObject> exchangeLogs = new ArrayList<JSONObject>();
		final Map<String, String> mobileCodes = new HashMap<String, String>();
		int askDay;
		final List<Long> askedFriends = new ArrayList<Long>();
	}

	private static final Map<String, Page> pages = new HashMap<String, Page>();
	private static final Map<Account, Extra> extras = new WeakHashMap<Account, Extra>();
	private static HttpServer server;

	/** Registers every web service with SocksProxy (once). */
	public static void register()
	{
		WebStart.register();
		WebLobby.register();
		WebUser.register();
		WebMall.register();
		WebTT.register();
	}

	/** Serves page for http://hostPort/path (hostPort as "host:port"), routing that host:port here. */
	static synchronized void page(String hostPort, String path, Page page)
	{
		start();
		pages.put(hostPort.toLowerCase() + path, page);
		int colon = hostPort.lastIndexOf(':');
		SocksProxy.register(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1)), new SocksProxy.Service()
		{
			public void serve(Socket client) throws IOException
			{
				pipe(client);
			}
		});
	}

	/** A page of the operator's own content, which is not part of this program: its title and the parameters it was given. */
	static Page plain(final String title)
	{
		return new Page()
		{
			public void serve(Request r) throws Exception
			{
				StringBuilder sb = new StringBuilder("<html><body><h1>").append(title).append("</h1>");
				for (Map.Entry<String, String> p : new TreeMap<String, String>(r.params).entrySet())
					sb.append("<p>").append(p.getKey()).append(": ").append(p.getValue()).append("</p>");
				r.reply(200, "text/html; charset=utf-8", sb.append("</body></html>").toString().getBytes("UTF-8"));
			}
		};
	}

	static synchronized Extra extra(Account a)
	{
		Extra e = extras.get(a);
		if (e == null)
		{
			e = new Extra();
			extras.put(a, e);
		}
		return e;
	}

	/** Today as yyyyMMdd, the day key of the daily limits. */
	static int today()
	{
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** The number of games the account has finished. */
	static int games(Account a)
	{
		return a.win + a.lose + a.draw;
	}

	private static void start()
	{
		if (server != null)
			return;
		// started from a daemon thread so that the server's dispatcher thread is a daemon too
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
					s.setExecutor(Executors.newCachedThreadPool(new ThreadFactory()
					{
						public Thread newThread(Runnable r)
						{
							Thread t = new Thread(r, "Web");
							t.setDaemon(true);
							return t;
						}
					}));
					s.createContext("/", new HttpHandler()
					{
						public void handle(HttpExchange ex) throws IOException
						{
							dispatch(ex);
						}
					});
					s.start();
					server = s;
				} catch (IOException e)
				{
					throw new RuntimeException(e);
				}
			}
		}, "Web start");
		t.setDaemon(true);
		t.start();
		try
		{
			t.join();
		} catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	private static void dispatch(HttpExchange ex) throws IOException
	{
		String host = ex.getRequestHeaders().getFirst("Host");
		if (host == null)
			host = "";
		if (host.indexOf(':') < 0)
			host += ":80";
		Page p;
		synchronized (Web.class)
		{
			p = pages.get(host.toLowerCase() + ex.getRequestURI().getPath());
		}
		try
		{
			if (p == null)
			{
				ex.sendResponseHeaders(404, -1);
			} else
			{
				p.serve(new Request(ex));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally
		{
			ex.close();
		}
	}

	/** Pipes one proxied connection to the HttpServer, both ways, until the server's side ends. */
	private static void pipe(final Socket client) throws IOException
	{
		final Socket s = new Socket(Proxy.NO_PROXY);
		s.connect(server.getAddress());
		Thread up = new Thread(new Runnable()
		{
			public void run()
			{
				copy(client, s);
			}
		}, "Web pipe");
		up.setDaemon(true);
		up.start();
		copy(s, client);
		s.close();
		client.close();
	}

	private static void copy(Socket from, Socket to)
	{
		byte[] buf = new byte[8192];
		try
		{
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			for (int n; (n = in.read(buf)) > 0;)
			{
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (IOException e)
		{
		}
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			bytes.write(buf, 0, n);
		return bytes.toByteArray();
	}
}
