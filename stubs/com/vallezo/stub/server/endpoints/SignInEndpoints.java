// Stand-in cloud (stubs/): sign-in by verification code on the send host (see Accounts).
package com.vallezo.stub.server.endpoints;

import com.alibaba.fastjson.JSONObject;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;

import java.util.LinkedHashMap;
import java.util.Map;

public class SignInEndpoints implements Endpoints {
    private static final String API = "/api/1/";

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.SEND, "POST", API + "users/sendVerifyCode", request -> {
            JSONObject body = request.jsonObject();
            String login = body.getString("mobi");
            if (login == null || login.trim().isEmpty()) {
                return Response.error(400, 400, "mobi is required");
            }
            Accounts.sendCode(login.trim());
            return Response.result("sent");
        });
        routes.add(Hosts.SEND, "POST", API + "users/checkCode", request -> {
            if (!Accounts.checkCode(request.form("mobi"), request.form("code"))) {
                return Response.error(400, 40001, "verification code is wrong");
            }
            return Response.result("ok");
        });
        routes.add(Hosts.SEND, "POST", API + "users/signupByPhoneOrEmail", request -> {
            String login = request.form("mobi");
            String token = Accounts.signIn(login, request.form("code"));
            if (token == null) {
                return Response.error(400, 40001, "verification code is wrong");
            }
            Accounts.byLogin(login).areaCode = request.form("area_code");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            return Response.result(data);
        });
    }
}
