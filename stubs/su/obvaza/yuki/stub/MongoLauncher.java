package su.obvaza.yuki.stub;

import java.net.InetSocketAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * MongoDB replacement launcher: MongoDB itself is not installed here, so the cash server's database runs as the
 * in-memory server of mongo-java-server, on the loopback port that the setting yuki.mongo.port names.
 */
public class MongoLauncher {

	private static MongoServer server;

	public static InetSocketAddress start() {
		server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", Integer.getInteger("yuki.mongo.port", 27017));
		return server.getLocalAddress();
	}

	public static void stop() {
		server.shutdownNow();
	}

}
