;; Plays Friend's part: sends four requests through the workflow, as Friend's authenticate
;; middleware would, and answers a nil from the workflow with workflow-deny.
(require '[drabeto.friend-jwt.core :refer [workflow workflow-deny]])

(def key-pair (.generateKeyPair (doto (java.security.KeyPairGenerator/getInstance "RSA") (.initialize 2048))))

(def users {"jane" {:username "jane" :password "secret" :roles #{:user}}
            "root" {:username "root" :password "toor" :roles #{:admin}}})

(def app
  (workflow :login-uri "/login"
            :token-header "x-auth-token"
            :credential-fn (fn [{:keys [username password]}]
                             (when-let [user (users username)]
                               (when (= password (:password user)) (dissoc user :password))))
            :get-user-fn (fn [{:keys [username]}] (some-> (users username) (dissoc :password)))
            :service-config {:private-key (.getPrivate key-pair) :issuer "demo" :expiration-seconds 3600}
            :client-config {:public-key (.getPublic key-pair) :issuer "demo"}))

(defn friend [request]
  (let [result (or (app request) (workflow-deny))]
    (println (:request-method request) (:uri request) "=>" (pr-str result) "meta:" (pr-str (meta result)))
    result))

(let [token (get-in (friend {:uri "/login" :request-method :post :params {:username "jane" :password "secret"}})
                    [:headers "x-auth-token"])]
  (friend {:uri "/api/me" :request-method :get :headers {"x-auth-token" token}})
  (friend {:uri "/login" :request-method :post :headers {"x-auth-token" token}})
  (friend {:uri "/login" :request-method :post :params {:username "jane" :password "wrong"}}))
