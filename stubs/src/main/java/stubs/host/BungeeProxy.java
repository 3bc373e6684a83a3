// Stand-in for a BungeeCord proxy in front of the host: answers the BungeeCord plugin channel in
// the proxy's message formats and carries out its orders, one tick later as a real round trip would.
package stubs.host;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import org.bukkit.entity.Player;

import stubs.host.v1_12_R1.HostServer;

public class BungeeProxy {
	private final HostServer server;
	private final List<String> servers;
	/** Players the proxy moved to another server, by name. */
	private final Map<String, String> moved = new HashMap<>();

	/** The first server named is the host itself. */
	public BungeeProxy(HostServer server, List<String> servers) {
		this.server = server;
		this.servers = servers;
	}

	public void receive(Player p, byte[] message) {
		ByteArrayDataInput in = ByteStreams.newDataInput(message);
		String sub = in.readUTF();
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		out.writeUTF(sub);
		switch (sub) {
		case "GetServers":
			out.writeUTF(String.join(", ", servers));
			break;
		case "GetServer":
			out.writeUTF(servers.get(0));
			break;
		case "PlayerCount": {
			String name = in.readUTF();
			if (!servers.contains(name)) return;
			int count = name.equals(servers.get(0)) ? server.getOnlinePlayers().size() : (int) moved.values().stream().filter(name::equals).count();
			out.writeUTF(name);
			out.writeInt(count);
			break;
		}
		case "ServerIP": {
			String name = in.readUTF();
			if (!servers.contains(name)) return;
			out.writeUTF(name);
			out.writeUTF("127.0.0.1");
			out.writeShort(25565 + servers.indexOf(name));
			break;
		}
		case "Connect": {
			String name = in.readUTF();
			if (!servers.contains(name) || name.equals(servers.get(0))) {
				HostServer.print("[proxy] cannot send " + p.getName() + " to " + name);
				return;
			}
			later(() -> {
				HostServer.print("[proxy] " + p.getName() + " connects to " + name);
				moved.put(p.getName(), name);
				server.quit(p);
			});
			return;
		}
		case "KickPlayer": {
			String name = in.readUTF();
			String reason = in.readUTF();
			later(() -> {
				HostServer.print("[proxy] kicking " + name + ": " + reason);
				Player target = server.getPlayerExact(name);
				if (target != null) target.kickPlayer(reason);
			});
			return;
		}
		default:
			HostServer.print("[proxy] unknown subchannel " + sub);
			return;
		}
		HostServer.print("[proxy] answers " + sub);
		byte[] answer = out.toByteArray();
		later(() -> server.getMessenger().dispatchIncomingMessage(p, "BungeeCord", answer));
	}

	private void later(Runnable action) {
		server.getScheduler().runTaskLater(null, action, 1);
	}
}
