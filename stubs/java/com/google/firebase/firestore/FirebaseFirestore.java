// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, not served): a
// small working replacement holding the documents in memory, with the reads, writes, equality
// queries and snapshot listeners the app uses. Test-only addition: resetForTests().
//
// Data file: at the first getInstance() the documents are loaded from the JSON file named by the
// system property "firestore.data" (property absent: empty database). Format:
//   {"collection": {"docId": {"field": value, ...,
//                             "__collections__": {"sub": {"docId": {...}}}}}}
// "__collections__" holds a document's subcollections (users/{uid}/achats, ...), to any depth.
// JSON integers become Long, other numbers Double, objects Map, arrays List.
//
// Order: a query lists its documents in the collection's insertion order (the file's order,
// then new documents at the end; set() on an existing document keeps its place).
//
// Threading: reads, writes and snapshot events run on the main looper (posted, in call order);
// each write then sends the listeners whose result changed one event with the DocumentChanges
// against their previous result. Tasks complete through TaskCompletionSource.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    static final Object MISSING = new Object();

    private static FirebaseFirestore instance;

    /**
     * Collection path ("users", "users/{uid}/achats") to its documents by id, in insertion order.
     */
    private final Map<String, LinkedHashMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.load();
        }
        return instance;
    }

    /**
     * The stand-in has no logging to switch.
     */
    public static void setLoggingEnabled(boolean loggingEnabled) {
    }

    /**
     * Stand-in only, for tests: drops every document and snapshot listener, then loads the data
     * file again.
     */
    public static synchronized void resetForTests() {
        FirebaseFirestore firestore = getInstance();
        synchronized (firestore) {
            for (Registration registration : firestore.registrations) {
                registration.active = false;
            }
            firestore.registrations.clear();
            firestore.collections.clear();
            firestore.load();
        }
    }

    public CollectionReference collection(String collectionPath) {
        if (segments(collectionPath) % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                    + collectionPath + " has " + segments(collectionPath));
        }
        return new CollectionReference(this, collectionPath);
    }

    // ---- store (package-private, used by the references and queries) ----

    static int segments(String path) {
        if (path == null || path.isEmpty() || path.startsWith("/") || path.endsWith("/") || path.contains("//")) {
            throw new IllegalArgumentException("Invalid path: " + path);
        }
        return path.split("/").length;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A copy of the document's fields, or null when it does not exist.
     */
    synchronized Map<String, Object> read(String documentPath) {
        int slash = documentPath.lastIndexOf('/');
        LinkedHashMap<String, Map<String, Object>> documents = collections.get(documentPath.substring(0, slash));
        Map<String, Object> data = documents == null ? null : documents.get(documentPath.substring(slash + 1));
        return data == null ? null : copyData(data);
    }

    synchronized List<QueryDocumentSnapshot> run(Query query) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        LinkedHashMap<String, Map<String, Object>> documents = collections.get(query.collectionPath);
        if (documents != null) {
            for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
                if (query.matches(document.getValue())) {
                    result.add(new QueryDocumentSnapshot(this, query.collectionPath + "/" + document.getKey(),
                            copyData(document.getValue())));
                }
            }
        }
        return result;
    }

    /**
     * Stores (data not null) or deletes (data null) a document, then sends the listeners their
     * changes. Runs on the main looper.
     */
    void write(String documentPath, Map<String, Object> data) {
        int slash = documentPath.lastIndexOf('/');
        String collectionPath = documentPath.substring(0, slash);
        String id = documentPath.substring(slash + 1);
        synchronized (this) {
            LinkedHashMap<String, Map<String, Object>> documents = collections.get(collectionPath);
            if (data != null) {
                if (documents == null) {
                    documents = new LinkedHashMap<>();
                    collections.put(collectionPath, documents);
                }
                documents.put(id, copyData(data));
            } else if (documents != null) {
                documents.remove(id);
            }
        }
        List<Registration> current;
        synchronized (this) {
            current = new ArrayList<>(registrations);
        }
        for (Registration registration : current) {
            registration.update();
        }
    }

    ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        final Registration registration = new Registration(query, listener);
        synchronized (this) {
            registrations.add(registration);
        }
        post(new Runnable() {
            @Override
            public void run() {
                registration.update();
            }
        });
        return registration;
    }

    private class Registration implements ListenerRegistration {

        private final Query query;
        private final EventListener<QuerySnapshot> listener;
        private boolean active = true;

        /**
         * The result of the last event; null before the first.
         */
        private List<QueryDocumentSnapshot> last;

        Registration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void remove() {
            synchronized (FirebaseFirestore.this) {
                active = false;
                registrations.remove(this);
            }
        }

        /**
         * Sends an event if the result changed since the last one (the first is always sent).
         */
        void update() {
            if (!active) {
                return;
            }
            List<QueryDocumentSnapshot> result = run(query);
            List<DocumentChange> changes = new ArrayList<>();
            if (last == null) {
                for (int i = 0; i < result.size(); i++) {
                    changes.add(new DocumentChange(result.get(i), DocumentChange.Type.ADDED, -1, i));
                }
            } else {
                // Indexes are counted on a list that goes from the old result to the new one, one
                // change at a time: removals first, then additions and moves in the new order.
                List<String> tracker = new ArrayList<>();
                Map<String, QueryDocumentSnapshot> old = new HashMap<>();
                for (QueryDocumentSnapshot document : last) {
                    tracker.add(document.getId());
                    old.put(document.getId(), document);
                }
                Map<String, QueryDocumentSnapshot> now = new HashMap<>();
                for (QueryDocumentSnapshot document : result) {
                    now.put(document.getId(), document);
                }
                for (QueryDocumentSnapshot document : last) {
                    if (!now.containsKey(document.getId())) {
                        int oldIndex = tracker.indexOf(document.getId());
                        tracker.remove(oldIndex);
                        changes.add(new DocumentChange(document, DocumentChange.Type.REMOVED, oldIndex, -1));
                    }
                }
                for (int i = 0; i < result.size(); i++) {
                    QueryDocumentSnapshot document = result.get(i);
                    QueryDocumentSnapshot before = old.get(document.getId());
                    if (before == null) {
                        tracker.add(i, document.getId());
                        changes.add(new DocumentChange(document, DocumentChange.Type.ADDED, -1, i));
                    } else {
                        int oldIndex = tracker.indexOf(document.getId());
                        if (oldIndex != i || !before.data().equals(document.data())) {
                            tracker.remove(oldIndex);
                            tracker.add(i, document.getId());
                            changes.add(new DocumentChange(document, DocumentChange.Type.MODIFIED, oldIndex, i));
                        }
                    }
                }
                if (changes.isEmpty()) {
                    return;
                }
            }
            last = result;
            listener.onEvent(new QuerySnapshot(result, changes), null);
        }
    }

    // ---- values ----

    /**
     * The value at a field path ("a" or "a.b" into nested maps), or MISSING.
     */
    static Object lookup(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String name : fieldPath.split("\\.", -1)) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(name)) {
                return MISSING;
            }
            value = ((Map<?, ?>) value).get(name);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyData(Map<String, Object> data) {
        return (Map<String, Object>) copy(data);
    }

    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object element : (List<?>) value) {
                copy.add(copy(element));
            }
            return copy;
        }
        return value;
    }

    /**
     * Firestore equality: numbers compare by value whatever their Java type.
     */
    static boolean valuesEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Long) && (b instanceof Long)) {
                return a.equals(b);
            }
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    /**
     * An app value as Firestore stores it: whole numbers as Long, other numbers as Double, maps
     * and lists copied, other objects as maps of their public getters and fields.
     */
    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Invalid data. Maps with non-String keys are not supported");
                }
                map.put((String) entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) {
                list.add(toValue(element));
            }
            return list;
        }
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(toValue(Array.get(value, i)));
            }
            return list;
        }
        Map<String, Object> map = new TreeMap<>();
        try {
            for (Map.Entry<String, Method> getter : getters(value.getClass()).entrySet()) {
                map.put(getter.getKey(), toValue(getter.getValue().invoke(value)));
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    map.put(field.getName(), toValue(field.get(value)));
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        return new LinkedHashMap<>(map);
    }

    /**
     * Public getters (getX, isX) by property name, as Firestore's mapper takes them.
     */
    static Map<String, Method> getters(Class<?> type) {
        Map<String, Method> getters = new TreeMap<>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            String property = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : "";
            if (!property.isEmpty() && method.getDeclaringClass() != Object.class
                    && !Modifier.isStatic(method.getModifiers()) && method.getReturnType() != void.class
                    && method.getParameterTypes().length == 0 && !method.isBridge()) {
                getters.put(propertyName(property), method);
            }
        }
        return getters;
    }

    /**
     * "Title" -> "title", "URL" -> "url": leading capitals become lower case.
     */
    static String propertyName(String withoutPrefix) {
        char[] chars = withoutPrefix.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    // ---- data file ----

    private void load() {
        String file = System.getProperty("firestore.data");
        if (file == null) {
            return;
        }
        try (InputStream in = new FileInputStream(new File(file))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            loadCollections("", new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("firestore.data: cannot load " + file, e);
        }
    }

    private void loadCollections(String parentPath, JSONObject json) throws JSONException {
        Iterator<String> names = json.keys();
        while (names.hasNext()) {
            String name = names.next();
            String collectionPath = parentPath.isEmpty() ? name : parentPath + "/" + name;
            LinkedHashMap<String, Map<String, Object>> documents = collections.get(collectionPath);
            if (documents == null) {
                documents = new LinkedHashMap<>();
                collections.put(collectionPath, documents);
            }
            JSONObject jsonDocuments = json.getJSONObject(name);
            Iterator<String> ids = jsonDocuments.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                JSONObject jsonFields = jsonDocuments.getJSONObject(id);
                Map<String, Object> data = new LinkedHashMap<>();
                Iterator<String> keys = jsonFields.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key.equals("__collections__")) {
                        loadCollections(collectionPath + "/" + id, jsonFields.getJSONObject(key));
                    } else {
                        data.put(key, fromJson(jsonFields.get(key)));
                    }
                }
                documents.put(id, data);
            }
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = ((JSONObject) json).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json;
    }
}
