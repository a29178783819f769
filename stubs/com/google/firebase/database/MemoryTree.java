// Stand-in for Firebase Realtime Database (not served): the in-memory tree behind
// FirebaseDatabase, its writes, its queries and its value listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

class MemoryTree {
    /** Firebase's key order: keys that are 32-bit integers first, by value, then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts;
    }

    static Integer asInt(String key) {
        try {
            return key.matches("-?[0-9]{1,10}") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    synchronized void set(List<String> path, Object value) {
        root = put(root, path, 0, ClassMapper.normalize(value));
        for (Registration registration : registrations) {
            Object now = evaluate(registration.query);
            if (!Objects.equals(now, registration.last)) {
                registration.last = now;
                post(registration.query, registration.listener, now, false);
            }
        }
    }

    /** Copies the maps along the path (the rest is shared), so snapshots already handed out never change. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        Object child = put(map.get(path.get(index)), path, index + 1, value);
        if (child == null) map.remove(path.get(index));
        else map.put(path.get(index), child);
        return map.isEmpty() ? null : map;
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Object now = evaluate(query);
        if (!once) registrations.add(new Registration(query, listener, now));
        post(query, listener, now, once);
    }

    synchronized void unlisten(ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            if (it.next().listener == listener) it.remove();
        }
    }

    private void post(Query query, ValueEventListener listener, Object value, boolean once) {
        DataSnapshot snapshot = new DataSnapshot(query.getRef(), value);
        mainHandler.post(() -> {
            synchronized (MemoryTree.this) {
                // a listener removed before the main looper got to it is not called any more
                if (!once && registrations.stream().noneMatch(r -> r.listener == listener)) return;
            }
            listener.onDataChange(snapshot);
        });
    }

    @SuppressWarnings("unchecked")
    private Object evaluate(Query query) {
        Object node = root;
        for (String key : query.path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        if (query.orderByChild == null || !(node instanceof Map)) return node;
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        List<String> childPath = split(query.orderByChild);
        if (query.equalTo != null) {
            Object wanted = ClassMapper.normalize(query.equalTo);
            children.removeIf(entry -> !Objects.equals(childValue(entry.getValue(), childPath), wanted));
        }
        Collections.sort(children, (a, b) -> {
            int order = compareValues(childValue(a.getValue(), childPath), childValue(b.getValue(), childPath));
            return order != 0 ? order : KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : children) result.put(entry.getKey(), entry.getValue());
        return result.isEmpty() ? null : result;
    }

    @SuppressWarnings("unchecked")
    private static Object childValue(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node;
    }

    /** Firebase's value order: null, false, true, numbers, strings, then objects. */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) return rank;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        return 4;
    }
}
