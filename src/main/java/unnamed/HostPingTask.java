/*
 * Runnable that resolves one host and probes its reachability with a 500 ms timeout, discarding
 * the result and any failure.
 */
package unnamed;

import java.net.InetAddress;

class HostPingTask implements Runnable
{
	final HostPinger owner;

	private String host;

	public HostPingTask(HostPinger owner, String host)
	{
		this.owner = owner;
		this.host = host;
	}

	@Override
	public void run()
	{
		try
		{
			InetAddress.getByName(host).isReachable(500);
		} catch (Exception e)
		{
		}
	}
	
}
