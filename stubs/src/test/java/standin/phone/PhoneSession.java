/*
 * Stand-in for the phone, used by hand: starts the program on the phone stand-in (Phone) under
 * Robolectric and reads typed commands from standard input until `quit`, the end of the input, or
 * the program's end. Robolectric needs its test runner, so this is a JUnit class (surefire runs it
 * only when named); the README's start command runs it in Maven's own JVM (-DforkCount=0) so that
 * standard input is the terminal's:
 *   mvn -q test -Dtest=PhoneSession -DforkCount=0 -Drobolectric.usePreinstrumentedJars=false
 * The phone keeps the program's files and preferences in target/phone-data between starts. Start
 * settings, given as more -D options: -Dphone.wipe begins with that storage empty (a new install),
 * -Dphone.qudao=NAME starts the build of that channel (constant.enums.Qudao, e.g. KUANSHAN),
 * -Dphone.tt=TTID starts the TT channel's build with the TT client app signed in as TTID,
 * -Dphone.launch=USER@ROOMID starts the program as another app launches it, with that account of
 * the lobby stand-in logged in and that room of the room list chosen.
 */
package standin.phone;

import constant.enums.Qudao;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneSession
{
	private static final String EOF = "\u0000eof";

	@Test
	public void run() throws InterruptedException
	{
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, Charset.defaultCharset()));
					String line;
					while ((line = in.readLine()) != null)
						lines.add(line);
				} catch (Exception e)
				{
				}
				lines.add(EOF);
			}
		}, "stdin");
		reader.setDaemon(true);
		reader.start();

		File storage = new File(System.getProperty("basedir", "."), "target/phone-data");
		if (Boolean.getBoolean("phone.wipe"))
			Phone.wipe(storage);
		if (System.getProperty("phone.qudao") != null)
			Phone.channelBuild(Qudao.valueOf(System.getProperty("phone.qudao")));
		if (System.getProperty("phone.tt") != null)
			Phone.ttBuild(Long.parseLong(System.getProperty("phone.tt")));
		String[] launch = System.getProperty("phone.launch", "").split("@");
		Phone phone = Phone.start(launch.length == 2 ? Phone.launchIntent(launch[0], Integer.parseInt(launch[1])) : null, storage);
		System.out.println("phone started (" + Phone.WIDTH + "x" + Phone.HEIGHT + "); " + Phone.HELP);
		for (;;)
		{
			String line = lines.poll(10, TimeUnit.MILLISECONDS);
			if (line == null)
			{
				phone.pump();
				if (phone.isEnded())
				{
					phone.quit();
					System.out.println("the program has ended");
					return;
				}
				continue;
			}
			if (line == EOF)
			{
				phone.quit();
				return;
			}
			if (!phone.command(line, System.out))
				return;
			System.out.flush();
		}
	}
}
