/*
 * Loads a Clojure namespace of JSON Web Token helpers and authentication workflow functions for
 * the Java runtime. The static initializer calls __init0 to build the constants, then runs load
 * with thread bindings pushed and always popped. load switches the current namespace with in-ns
 * and runs the namespace's loading function. Unless the namespace symbol equals clojure.core, it
 * runs a further function inside a transaction. It then gives each of eleven vars its metadata map
 * and binds its root to a new function object. Nine of those vars are marked private;
 * workflow-deny and workflow stay public.
 */
package drabeto.friend_jwt;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

public class core__init {
    /**
     * Constants shared by __init0 and load. Var fields hold the interned vars, Keyword fields hold
     * metadata keys, Object fields hold boxed integers and arglist lists, and AFn fields hold the
     * finished metadata maps given to the vars.
     */
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static Keyword const__4;
    public static Keyword const__5;
    public static Object const__6;
    public static Keyword const__7;
    public static Object const__8;
    public static Keyword const__9;
    public static Object const__10;
    public static Keyword const__11;
    public static AFn const__12;
    public static Var const__13;
    public static Object const__14;
    public static Object const__15;
    public static AFn const__16;
    public static Var const__17;
    public static Object const__18;
    public static Object const__19;
    public static AFn const__20;
    public static Var const__21;
    public static Object const__22;
    public static Object const__23;
    public static AFn const__24;
    public static Var const__25;
    public static Object const__26;
    public static Object const__27;
    public static AFn const__28;
    public static Var const__29;
    public static Object const__30;
    public static Object const__31;
    public static AFn const__32;
    public static Var const__33;
    public static Object const__34;
    public static Object const__35;
    public static AFn const__36;
    public static Var const__37;
    public static Object const__38;
    public static Object const__39;
    public static AFn const__40;
    public static Var const__41;
    public static Object const__42;
    public static Object const__43;
    public static AFn const__44;
    public static Var const__45;
    public static Object const__46;
    public static Object const__47;
    public static AFn const__48;
    public static Var const__49;
    public static Object const__50;
    public static Object const__51;
    public static AFn const__52;

    public static void __init0() {
        // in-ns is fetched as a var so that load can call its root function to switch the current
        // namespace.
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = Symbol.intern(null, "drabeto.friend-jwt.core");
        const__2 = Symbol.intern(null, "clojure.core");
        const__3 = RT.var("drabeto.friend-jwt.core", "make-user-claim");
        // The keys :file, :column, :line and :arglists are interned once here and reused in every
        // metadata map below.
        const__4 = RT.keyword(null, "file");
        const__5 = RT.keyword(null, "column");
        // Boxed 1 is stored as the :column value of every var's metadata.
        const__6 = 1;
        const__7 = RT.keyword(null, "line");
        const__8 = 14;
        const__9 = RT.keyword(null, "arglists");
        // Arglists are stored as a list of symbol vectors; this one records the two-argument form
        // (service-config user-record).
        const__10 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{Symbol.intern(null, "service-config"), Symbol.intern(null, "user-record")})
        }));
        // The :private key is paired with Boolean.TRUE in the maps of the nine private vars.
        const__11 = RT.keyword(null, "private");
        const__12 = (AFn) RT.map(new Object[]{const__11, Boolean.TRUE, const__4, "drabeto/friend_jwt/core.clj", const__5, const__6, const__7, const__8, const__9, const__10});
        const__13 = RT.var("drabeto.friend-jwt.core", "make-jwt-token");
        const__14 = 22;
        const__15 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{Symbol.intern(null, "service-config"), Symbol.intern(null, "user-record")})
        }));
        const__16 = (AFn) RT.map(new Object[]{const__11, Boolean.TRUE, const__4, "drabeto/friend_jwt/core.clj", const__5, const__6, const__7, const__14, const__9, const__15});
        const__17 = RT.var("drabeto.friend-jwt.core", "verify-jwt-token");
        const__18 = 27;
        const__19 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{Symbol.intern(null, "client-config"), Symbol.intern(null, "jwt-token")})
        }));
        const__20 = (AFn) RT.map(new Object[]{const__11, Boolean.TRUE, const__4, "drabeto/friend_jwt/core.clj", const__5, const__6, const__7, const__18, const__9, const__19});
        const__21 = RT.var("drabeto.friend-jwt.core", "decode-and-verify-token-string");
        const__22 = 36;
        const__23 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{Symbol.intern(null, "client-config"), Symbol.intern(null, "token-string")})
        }));
        const__24 = (AFn) RT.map(new Object[]{const__11, Boolean.TRUE, const__4, "drabeto/friend_jwt/core.clj", const__5, const__6, const__7, const__22, const__9, const__23});
        const__25 = RT.var("drabeto.friend-jwt.core", "request->token-string");
        const__26 = 43;
        const__27 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{Symbol.intern(null, "request"), Symbol.intern(null, "token-header")})
        }));
        const__28 = (AFn) RT.map(new Object[]{const__11, Boolean.TRUE, const__4, "drabeto/friend_jwt/core.clj", const__5, const__6, const__7, const__26, const__9, const__27});
        const__29 = RT.var("drabeto.friend-jwt.core", "extend-token");
        const__30 = 46;
        // The first parameter is recorded as a destructuring map: :keys binds get-user-fn,
        // token-header, client-config and service-config from it, and :as binds the whole map to
        // config; request is the second parameter.
        const__31 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{
                RT.map(new Object[]{
                    RT.keyword(null, "keys"), 
                    RT.vector(new Object[]{
                        Symbol.intern(null, "get-user-fn"), 
                        Symbol.intern(null, "token-header"), 
                        Symbol.intern(null, "client-config"), 
                        Symbol.intern(null, "service-config")
                    }), 
                    RT.keyword(null, "as"), 
                    Symbol.intern(null, "config")
                }), 
                Symbol.intern(null, "request")
            })
        }));
        const__32 = (AFn) RT.map(new Object[]{
            const__11, 
            Boolean.TRUE, 
            const__4, 
            "drabeto/friend_jwt/core.clj", 
            const__5, 
            const__6, 
            const__7, 
            const__30, 
            const__9, 
            const__31
        });
        const__33 = RT.var("drabeto.friend-jwt.core", "verify-token");
        const__34 = 56;
        const__35 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{
                RT.map(new Object[]{
                    RT.keyword(null, "keys"), 
                    RT.vector(new Object[]{
                        Symbol.intern(null, "token-header"), Symbol.intern(null, "client-config")
                    }), 
                    RT.keyword(null, "as"), 
                    Symbol.intern(null, "config")
                }), 
                Symbol.intern(null, "request")
            })
        }));
        const__36 = (AFn) RT.map(new Object[]{const__11, Boolean.TRUE, const__4, "drabeto/friend_jwt/core.clj", const__5, const__6, const__7, const__34, const__9, const__35});
        const__37 = RT.var("drabeto.friend-jwt.core", "workflow-deny");
        const__38 = 64;
        // A rest parameter named _ means workflow-deny accepts any number of arguments.
        const__39 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{Symbol.intern(null, "&"), Symbol.intern(null, "_")})
        }));
        // This map has no :private entry, so workflow-deny stays public.
        const__40 = (AFn) RT.map(new Object[]{const__4, "drabeto/friend_jwt/core.clj", const__5, const__6, const__7, const__38, const__9, const__39});
        const__41 = RT.var("drabeto.friend-jwt.core", "authenticate");
        const__42 = 66;
        const__43 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{
                RT.map(new Object[]{
                    RT.keyword(null, "keys"), 
                    RT.vector(new Object[]{
                        Symbol.intern(null, "credential-fn"), 
                        Symbol.intern(null, "token-header"), 
                        Symbol.intern(null, "service-config")
                    }), 
                    RT.keyword(null, "as"), 
                    Symbol.intern(null, "config")
                }), 
                Symbol.intern(null, "request")
            })
        }));
        const__44 = (AFn) RT.map(new Object[]{const__11, Boolean.TRUE, const__4, "drabeto/friend_jwt/core.clj", const__5, const__6, const__7, const__42, const__9, const__43});
        const__45 = RT.var("drabeto.friend-jwt.core", "login-uri?");
        const__46 = 83;
        const__47 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{Symbol.intern(null, "config"), Symbol.intern(null, "request")})
        }));
        const__48 = (AFn) RT.map(new Object[]{const__11, Boolean.TRUE, const__4, "drabeto/friend_jwt/core.clj", const__5, const__6, const__7, const__46, const__9, const__47});
        const__49 = RT.var("drabeto.friend-jwt.core", "workflow");
        const__50 = 88;
        // The arglist & {:as config} records that keyword-style trailing arguments are gathered
        // into one map named config.
        const__51 = PersistentList.create(Arrays.asList(new Object[]{
            RT.vector(new Object[]{
                Symbol.intern(null, "&"), 
                RT.map(new Object[]{RT.keyword(null, "as"), Symbol.intern(null, "config")})
            })
        }));
        // Like workflow-deny, workflow is left public because its map has no :private entry.
        const__52 = (AFn) RT.map(new Object[]{const__4, "drabeto/friend_jwt/core.clj", const__5, const__6, const__7, const__50, const__9, const__51});
    }

    /**
     * Needs __init0 to have run first, because every step reads the constants it fills; calling
     * load with null fields would fail with a NullPointerException.
     */
    public static void load() {
        ((IFn) const__0.getRawRoot()).invoke(const__1);
        new core$loading__4958__auto__().invoke();
        // Register the namespace unless it is clojure.core itself
        if (!const__1.equals(const__2)) {
            try {
                // Any exception from the transaction is passed through rethrow$, so it propagates
                // unchanged instead of being wrapped.
                LockingTransaction.runInTransaction(new core$fn__2879());
            }
            catch (Exception e) {
                throw rethrow$(e);
            }
        }
        // For each var, setMeta runs before bindRoot, so the metadata, including :private, is in
        // place by the time the var holds a function.
        Var makeUserClaimVar = const__3;
        makeUserClaimVar.setMeta((IPersistentMap)const__12);
        // Each bindRoot gives the var a newly built function instance as its root value, which
        // callers of the var then invoke.
        makeUserClaimVar.bindRoot(new core$make_user_claim());
        Var makeJwtTokenVar = const__13;
        makeJwtTokenVar.setMeta((IPersistentMap)const__16);
        makeJwtTokenVar.bindRoot(new core$make_jwt_token());
        Var verifyJwtTokenVar = const__17;
        verifyJwtTokenVar.setMeta((IPersistentMap)const__20);
        verifyJwtTokenVar.bindRoot(new core$verify_jwt_token());
        Var decodeAndVerifyTokenStringVar = const__21;
        decodeAndVerifyTokenStringVar.setMeta((IPersistentMap)const__24);
        decodeAndVerifyTokenStringVar.bindRoot(new core$decode_and_verify_token_string());
        Var requestToTokenStringVar = const__25;
        requestToTokenStringVar.setMeta((IPersistentMap)const__28);
        requestToTokenStringVar.bindRoot(new core$request__GT_token_string());
        Var extendTokenVar = const__29;
        extendTokenVar.setMeta((IPersistentMap)const__32);
        extendTokenVar.bindRoot(new core$extend_token());
        Var verifyTokenVar = const__33;
        verifyTokenVar.setMeta((IPersistentMap)const__36);
        verifyTokenVar.bindRoot(new core$verify_token());
        Var workflowDenyVar = const__37;
        workflowDenyVar.setMeta((IPersistentMap)const__40);
        workflowDenyVar.bindRoot(new core$workflow_deny());
        Var authenticateVar = const__41;
        authenticateVar.setMeta((IPersistentMap)const__44);
        authenticateVar.bindRoot(new core$authenticate());
        Var loginUriQmarkVar = const__45;
        loginUriQmarkVar.setMeta((IPersistentMap)const__48);
        loginUriQmarkVar.bindRoot(new core$login_uri_QMARK_());
        // workflow is bound last, after all the private helpers have been bound.
        Var workflowVar = const__49;
        workflowVar.setMeta((IPersistentMap)const__52);
        workflowVar.bindRoot(new core$workflow());
    }
    
    static {
        // Any Throwable from setup is passed through rethrow$, so the class's static
        // initialization fails with the original error.
        try {
            __init0();
            // The class loader of this class is passed along when the namespace and loader
            // bindings are pushed, before load runs.
            clojure.lang.Compiler.pushNSandLoader(Class.forName("drabeto.friend_jwt.core__init").getClassLoader());
            try {
                load();
            }
            finally {
                // The finally block pops the bindings pushed above even when load throws, so the
                // thread's binding stack stays balanced.
                Var.popThreadBindings();
            }
        }
        catch (Throwable t) {
            throw rethrow$(t);
        }
    }
    
    /**
     * Always throws and never returns. The unchecked cast to the type parameter T lets a checked
     * Throwable pass through without being wrapped or declared. The RuntimeException return type
     * lets callers write throw rethrow$(e), so the compiler treats the call site as ending in a
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable t) throws T {
        throw (T)t;
    }
}
