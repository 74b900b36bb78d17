// Stand-in cloud (stubs/): the Wi-Fi transfer room web socket on the send host (see TransferRooms).
package com.vallezo.stub.server.endpoints;

import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.Routes;
import com.vallezo.stub.server.TransferRooms;

public class TransferRoomEndpoints implements Endpoints {
    @Override
    public void register(Routes routes) {
        routes.webSocket(Hosts.SEND, "/share/{uid}", TransferRooms::open);
    }
}
