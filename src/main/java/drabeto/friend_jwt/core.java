package drabeto.friend_jwt;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IObj;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.Numbers;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;

// The function classes that core__init.load() creates for the namespace drabeto.friend-jwt.core,
// in the form Clojure compiles fns to. They call each other through their vars' roots, so that
// loading the namespace again swaps them all.

/** The ns form's body: refers clojure.core and requires clojure.edn under the loader binding. */
final class core$loading__4958__auto__ extends AFunction {
    public Object invoke() {
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            RT.var("clojure.core", "refer").invoke(Symbol.intern(null, "clojure.core"));
            return RT.var("clojure.core", "require").invoke(Symbol.intern(null, "clojure.edn"));
        }
        finally {
            Var.popThreadBindings();
        }
    }
}

/** (commute @#'*loaded-libs* conj 'drabeto.friend-jwt.core), run by load() in a transaction. */
final class core$fn__2879 extends AFunction {
    public Object invoke() {
        return RT.var("clojure.core", "commute").invoke(RT.var("clojure.core", "*loaded-libs*").deref(),
            RT.var("clojure.core", "conj").getRawRoot(), Symbol.intern(null, "drabeto.friend-jwt.core"));
    }
}

/** The claims: "iss", "iat" and "exp" in epoch seconds, and the user record as EDN. */
final class core$make_user_claim extends AFunction {
    static final Keyword const__0 = RT.keyword(null, "issuer");
    static final Keyword const__1 = RT.keyword(null, "expiration-seconds");
    static final Var const__2 = RT.var("clojure.core", "pr-str");

    public Object invoke(Object serviceConfig, Object userRecord) {
        long iat = System.currentTimeMillis() / 1000;
        return RT.map(new Object[]{"iss", RT.get(serviceConfig, const__0), "iat", iat,
            "exp", Numbers.add(iat, RT.get(serviceConfig, const__1)), "user", ((IFn) const__2.getRawRoot()).invoke(userRecord)});
    }
}

/** The compact JWT of make-user-claim's claims, signed RS256 with :private-key. */
final class core$make_jwt_token extends AFunction {
    static final Var const__0 = RT.var("drabeto.friend-jwt.core", "make-user-claim");
    static final Keyword const__1 = RT.keyword(null, "private-key");

    public Object invoke(Object serviceConfig, Object userRecord) {
        Map<String, ?> claims = (Map<String, ?>) ((IFn) const__0.getRawRoot()).invoke(serviceConfig, userRecord);
        return JWT.create().withPayload(claims).sign(Algorithm.RSA256(null, (RSAPrivateKey) RT.get(serviceConfig, const__1)));
    }
}

/** True when the decoded token's signature, issuer and expiry check out; false otherwise. */
final class core$verify_jwt_token extends AFunction {
    static final Keyword const__0 = RT.keyword(null, "public-key");
    static final Keyword const__1 = RT.keyword(null, "issuer");

    public Object invoke(Object clientConfig, Object jwtToken) {
        try {
            JWT.require(Algorithm.RSA256((RSAPublicKey) RT.get(clientConfig, const__0), null))
                .withIssuer((String) RT.get(clientConfig, const__1)).build().verify((DecodedJWT) jwtToken);
            return Boolean.TRUE;
        }
        catch (JWTVerificationException e) {
            return Boolean.FALSE;
        }
    }
}

/** The user record of a token string that decodes and verifies; nil otherwise. */
final class core$decode_and_verify_token_string extends AFunction {
    static final Var const__0 = RT.var("drabeto.friend-jwt.core", "verify-jwt-token");
    static final Var const__1 = RT.var("clojure.edn", "read-string");

    public Object invoke(Object clientConfig, Object tokenString) {
        if (tokenString == null) return null;
        DecodedJWT jwt;
        try {
            jwt = JWT.decode((String) tokenString);
        }
        catch (JWTVerificationException e) {
            return null;
        }
        return RT.booleanCast(((IFn) const__0.getRawRoot()).invoke(clientConfig, jwt))
            ? ((IFn) const__1.getRawRoot()).invoke(jwt.getClaim("user").asString()) : null;
    }
}

/** The request's header named token-header. */
final class core$request__GT_token_string extends AFunction {
    static final Keyword const__0 = RT.keyword(null, "headers");

    public Object invoke(Object request, Object tokenHeader) {
        return RT.get(RT.get(request, const__0), tokenHeader);
    }
}

/** The token extension at the login URI: a new token for get-user-fn's current record. */
final class core$extend_token extends AFunction {
    static final Var const__0 = RT.var("drabeto.friend-jwt.core", "decode-and-verify-token-string");
    static final Var const__1 = RT.var("drabeto.friend-jwt.core", "request->token-string");
    static final Keyword const__2 = RT.keyword(null, "get-user-fn");
    static final Keyword const__3 = RT.keyword(null, "token-header");
    static final Keyword const__4 = RT.keyword(null, "client-config");

    public Object invoke(Object config, Object request) {
        Object user = ((IFn) const__0.getRawRoot()).invoke(RT.get(config, const__4),
            ((IFn) const__1.getRawRoot()).invoke(request, RT.get(config, const__3)));
        return core$authenticate.tokenResponse(config, RT.booleanCast(user) ? ((IFn) RT.get(config, const__2)).invoke(user) : null);
    }
}

/** Friend's authentication map of the request's token: the record with Friend's metadata; nil without a valid token. */
final class core$verify_token extends AFunction {
    static final Var const__0 = RT.var("drabeto.friend-jwt.core", "decode-and-verify-token-string");
    static final Var const__1 = RT.var("drabeto.friend-jwt.core", "request->token-string");
    static final Keyword const__2 = RT.keyword(null, "token-header");
    static final Keyword const__3 = RT.keyword(null, "client-config");
    static final IPersistentMap const__4 = RT.map(new Object[]{
        RT.keyword(null, "type"), RT.keyword("cemerick.friend", "auth"),
        RT.keyword("cemerick.friend", "workflow"), RT.keyword(null, "jwt"),
        RT.keyword("cemerick.friend", "redirect-on-auth?"), Boolean.FALSE});

    public Object invoke(Object config, Object request) {
        Object user = ((IFn) const__0.getRawRoot()).invoke(RT.get(config, const__3),
            ((IFn) const__1.getRawRoot()).invoke(request, RT.get(config, const__2)));
        return RT.booleanCast(user) ? ((IObj) user).withMeta(const__4) : null;
    }
}

/** The 401 response, whatever it is given. */
final class core$workflow_deny extends RestFn {
    static final IPersistentMap const__0 = RT.map(new Object[]{
        RT.keyword(null, "status"), 401L, RT.keyword(null, "headers"), RT.map(), RT.keyword(null, "body"), "Unauthorized"});

    public int getRequiredArity() {
        return 0;
    }

    protected Object doInvoke(Object args) {
        return const__0;
    }
}

/** A login: credential-fn's record for the :username and :password params gets a token; else a 401. */
final class core$authenticate extends AFunction {
    static final Var const__0 = RT.var("drabeto.friend-jwt.core", "make-jwt-token");
    static final Var const__1 = RT.var("drabeto.friend-jwt.core", "workflow-deny");
    static final Keyword const__2 = RT.keyword(null, "params");
    static final Keyword const__3 = RT.keyword(null, "username");
    static final Keyword const__4 = RT.keyword(null, "password");
    static final Keyword const__5 = RT.keyword(null, "credential-fn");
    static final Keyword const__6 = RT.keyword(null, "token-header");
    static final Keyword const__7 = RT.keyword(null, "service-config");
    static final Keyword const__8 = RT.keyword(null, "status");
    static final Keyword const__9 = RT.keyword(null, "headers");

    public Object invoke(Object config, Object request) {
        Object params = RT.get(request, const__2);
        Object username = RT.get(params, const__3);
        Object password = RT.get(params, const__4);
        return tokenResponse(config, RT.booleanCast(username) && RT.booleanCast(password)
            ? ((IFn) RT.get(config, const__5)).invoke(RT.map(new Object[]{const__3, username, const__4, password})) : null);
    }

    /** A user record gets a 200 with a new token in the token header, as extend-token's does too; nil gets workflow-deny. */
    static Object tokenResponse(Object config, Object user) {
        if (!RT.booleanCast(user)) return ((IFn) const__1.getRawRoot()).invoke();
        return RT.map(new Object[]{const__8, 200L, const__9,
            RT.map(new Object[]{RT.get(config, const__6), ((IFn) const__0.getRawRoot()).invoke(RT.get(config, const__7), user)})});
    }
}

/** True for a POST to :login-uri. */
final class core$login_uri_QMARK_ extends AFunction {
    static final Keyword const__0 = RT.keyword(null, "uri");
    static final Keyword const__1 = RT.keyword(null, "login-uri");
    static final Keyword const__2 = RT.keyword(null, "request-method");
    static final Keyword const__3 = RT.keyword(null, "post");

    public Object invoke(Object config, Object request) {
        return Util.equiv(RT.get(request, const__0), RT.get(config, const__1)) && Util.equiv(RT.get(request, const__2), const__3);
    }
}

/** The workflow: keyword arguments read into the config map, and the fn that dispatches a request. */
final class core$workflow extends RestFn {
    static final Var const__0 = RT.var("drabeto.friend-jwt.core", "login-uri?");
    static final Var const__1 = RT.var("drabeto.friend-jwt.core", "request->token-string");
    static final Var const__2 = RT.var("drabeto.friend-jwt.core", "extend-token");
    static final Var const__3 = RT.var("drabeto.friend-jwt.core", "authenticate");
    static final Var const__4 = RT.var("drabeto.friend-jwt.core", "verify-token");
    static final Keyword const__5 = RT.keyword(null, "token-header");

    public int getRequiredArity() {
        return 0;
    }

    protected Object doInvoke(Object args) {
        final Object config = args == null ? null : PersistentArrayMap.createAsIfByAssoc(RT.toArray(args));
        return new AFunction() {
            public Object invoke(Object request) {
                Var handler = const__4;
                if (RT.booleanCast(((IFn) const__0.getRawRoot()).invoke(config, request))) {
                    handler = RT.booleanCast(((IFn) const__1.getRawRoot()).invoke(request, RT.get(config, const__5))) ? const__2 : const__3;
                }
                return ((IFn) handler.getRawRoot()).invoke(config, request);
            }
        };
    }
}
