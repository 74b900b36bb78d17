// Stand-in cloud (stubs/): the registration hook. Every class in package
// com.vallezo.stub.server.endpoints that implements Endpoints (public, no-argument constructor) is
// loaded by StubServer when it starts, in class-name order, and adds its routes:
//
//   public class AccountEndpoints implements Endpoints {
//       public void register(Routes routes) {
//           routes.add(Hosts.SEND, "GET", "/api/1/users/me", req -> Response.result(...));
//       }
//   }
package com.vallezo.stub.server;

public interface Endpoints {
    void register(Routes routes);
}
