/*
 * Exercises the namespace only through Clojure's public API: require it, build a workflow handler
 * from an RSA key pair and config maps, then pass ring-style request maps to that handler. A login
 * POST returns a 200 token response or the 401 map. Other requests return Friend's authentication
 * map or nil. The static fields depend on textual order: the require must run before WORKFLOW is
 * evaluated, and KEYS must exist before APP and workflow use it.
 */
package drabeto.friend_jwt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.RT;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import org.junit.jupiter.api.Test;

/** Drives the namespace as a Clojure user would: require it, then build the workflow through its var. */
class WorkflowTest {
    static final String NS = "drabeto.friend-jwt.core";
    static {
        // Static initializers run top to bottom, so the namespace's vars exist before clj
        // evaluates code naming them.
        Clojure.var("clojure.core", "require").invoke(Clojure.read(NS));
    }
    /**
     * Each call makes a fresh 2048-bit pair, so tokens signed with a second pair fail against
     * KEYS' public key.
     */
    static final IFn KEY_PAIR = (IFn) clj("(fn [] (.generateKeyPair (doto (java.security.KeyPairGenerator/getInstance \"RSA\") (.initialize 2048))))");
    static final KeyPair KEYS = (KeyPair) KEY_PAIR.invoke();
    /** Any username logs in with the password "right"; get-user-fn knows only jane, now an admin. */
    static final IFn WORKFLOW = (IFn) clj("(fn [private-key public-key issuer expiration-seconds] (" + NS + "/workflow"
        + " :login-uri \"/login\" :token-header \"x-auth-token\""
        + " :credential-fn (fn [{:keys [username password]}] (when (= password \"right\") {:username username :roles #{:user}}))"
        + " :get-user-fn (fn [{:keys [username]}] (when (= username \"jane\") {:username \"jane\" :roles #{:admin}}))"
        + " :service-config {:private-key private-key :issuer issuer :expiration-seconds expiration-seconds}"
        + " :client-config {:public-key public-key :issuer \"test\"}))");
    /**
     * APP's issuer "test" matches the client config, so its own tokens verify; 60 becomes exp
     * minus iat.
     */
    static final IFn APP = workflow(KEYS.getPrivate(), "test", 60);
    static final Object DENY = Clojure.read("{:status 401 :headers {} :body \"Unauthorized\"}");

    static Object clj(String code) {
        return Clojure.var("clojure.core", "eval").invoke(Clojure.read(code));
    }

    /**
     * The client side is fixed to KEYS' public key and issuer "test", so a different key, issuer
     * or expiration yields tokens that verify rejects.
     */
    static IFn workflow(PrivateKey key, String issuer, long expirationSeconds) {
        return (IFn) WORKFLOW.invoke(key, KEYS.getPublic(), issuer, expirationSeconds);
    }

    /**
     * The values are pasted into EDN unescaped, so they must not contain double quotes.
     */
    static Object login(IFn app, String username, String password) {
        return app.invoke(Clojure.read(String.format(
            "{:uri \"/login\" :request-method :post :params {:username \"%s\" :password \"%s\"}}", username, password)));
    }

    /**
     * A 401 has an empty headers map, so this returns null for it.
     */
    static String token(Object response) {
        return (String) RT.get(RT.get(response, RT.keyword(null, "headers")), "x-auth-token");
    }

    /**
     * method is inserted as written, so callers pass a keyword literal such as ":get".
     */
    static Object withToken(String uri, String method, String token) {
        return APP.invoke(Clojure.read(String.format(
            "{:uri \"%s\" :request-method %s :headers {\"x-auth-token\" \"%s\"}}", uri, method, token)));
    }

    @Test
    void namespaceLoadsFromItsInitClass() {
        // Eleven vars are interned but only two are public, and the library counts as loaded.
        assertEquals(11, clj("(count (ns-interns (quote " + NS + ")))"));
        assertEquals(Clojure.read("#{workflow workflow-deny}"), clj("(set (keys (ns-publics (quote " + NS + "))))"));
        assertTrue((Boolean) clj("(contains? (loaded-libs) (quote " + NS + "))"));
    }

    @Test
    void goodCredentialsGetASignedToken() {
        Object response = login(APP, "jane", "right");
        assertEquals(200L, RT.get(response, RT.keyword(null, "status")));
        DecodedJWT jwt = JWT.require(Algorithm.RSA256((RSAPublicKey) KEYS.getPublic(), null)).build().verify(token(response));
        assertEquals("test", jwt.getIssuer());
        // Comparing the difference keeps the check independent of the clock.
        assertEquals(60L, jwt.getClaim("exp").asLong() - jwt.getClaim("iat").asLong());
        // The login token carries credential-fn's record, with role :user.
        assertEquals(Clojure.read("{:username \"jane\" :roles #{:user}}"), Clojure.read(jwt.getClaim("user").asString()));
    }

    @Test
    void badLoginsAreDenied() {
        assertEquals(DENY, login(APP, "jane", "wrong"));
        assertEquals(DENY, APP.invoke(Clojure.read("{:uri \"/login\" :request-method :post :params {:username \"jane\"}}")));
        // A GET to the login URI is no login, so verify-token runs, finds no header and gives nil
        // rather than a 401.
        assertNull(APP.invoke(Clojure.read("{:uri \"/login\" :request-method :get :params {:username \"jane\" :password \"right\"}}")));
        assertEquals(DENY, Clojure.var(NS, "workflow-deny").invoke("any", "args"));
    }

    @Test
    void tokenAuthenticatesARequest() {
        Object auth = withToken("/api", ":get", token(login(APP, "jane", "right")));
        // Equality ignores metadata, so Friend's metadata is checked on its own.
        assertEquals(Clojure.read("{:username \"jane\" :roles #{:user}}"), auth);
        assertEquals(Clojure.read("{:type :cemerick.friend/auth :cemerick.friend/workflow :jwt :cemerick.friend/redirect-on-auth? false}"),
            RT.meta(auth));
    }

    @Test
    void tokenIsExtendedForTheCurrentRecord() {
        // A token header on a login POST selects extend-token, whose new token holds get-user-fn's
        // record, turning :user into :admin.
        Object response = withToken("/login", ":post", token(login(APP, "jane", "right")));
        assertEquals(200L, RT.get(response, RT.keyword(null, "status")));
        assertEquals(Clojure.read("{:username \"jane\" :roles #{:admin}}"), withToken("/api", ":get", token(response)));
        // credential-fn accepts "gone" but get-user-fn returns nil, so extension is denied.
        assertEquals(DENY, withToken("/login", ":post", token(login(APP, "gone", "right"))));
        // Any header value picks extend-token; an undecodable one yields nil and so a 401, not a
        // fresh login.
        assertEquals(DENY, withToken("/login", ":post", "not-a-jwt"));
    }

    @Test
    void invalidTokensAuthenticateNobody() {
        assertNull(APP.invoke(Clojure.read("{:uri \"/api\" :request-method :get}")));
        assertNull(withToken("/api", ":get", "not-a-jwt"));
        assertNull(withToken("/api", ":get", token(login(workflow(((KeyPair) KEY_PAIR.invoke()).getPrivate(), "test", 60), "jane", "right"))));
        assertNull(withToken("/api", ":get", token(login(workflow(KEYS.getPrivate(), "other", 60), "jane", "right"))));
        // exp is iat minus 60, so the token is already expired.
        assertNull(withToken("/api", ":get", token(login(workflow(KEYS.getPrivate(), "test", -60), "jane", "right"))));
    }
}
