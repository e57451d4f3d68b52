/*
 * Stand-in, not part of sell: starts the outside servers that sell needs and this machine can't install or reach.
 *  - MongoDB: the served in-memory mongo-java-server on 127.0.0.1:27017 (nothing is kept on disk).
 *  - The Alipay gateway: AlipayGateway on 127.0.0.1:8090 (settings: aliyun.gateway-url).
 * Runs until it is stopped.
 */
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class StandIns {

    public static void main(String[] args) throws Exception {
        MongoServer mongoServer = new MongoServer(new MemoryBackend());
        mongoServer.bind("127.0.0.1", 27017);
        System.out.println("MongoDB stand-in on 127.0.0.1:27017");
        AlipayGateway.start("127.0.0.1", 8090, args.length > 0 ? args[0] : "alipay-gateway-private.key");
        System.out.println("Alipay gateway stand-in on 127.0.0.1:8090");
        Thread.currentThread().join();
    }
}
