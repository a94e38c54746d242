/*
 * Builds a comma-separated "fields" request value from a model class by reflection. buildTree
 * turns the Jsoner field info into a tree of Node objects. mergeSameNames folds sibling nodes that
 * share a name, and collectLeaves gathers the leaves. combineSiblings packs leaves under one named
 * parent into a single "a-b" leaf, and joinFieldPaths prefixes each leaf with its dotted ancestor
 * names. getFieldsForClass caches the result per class identity in a static map.
 */
package ru.valvonex.mapi;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.StringUtils;

public class FieldsParameterBuilder {
    /**
     * Keyed by Class identity, which is enough because each class object is unique within its
     * class loader.
     */
    private static final Map<Class, String> cache = new IdentityHashMap<>();

    // merges nodes with identical names recursively, does not merge names
    protected static void mergeSameNames(Node root) {
        if (root == null || root.children.isEmpty()) return;

        // Siblings are copied into a queue and root.children is rebuilt, so each name is added
        // back only once.
        Queue<Node> queue = new LinkedList<>(root.children);
        root.children = new LinkedList<>();
        while (!queue.isEmpty()) {
            Node processed = queue.poll();
            // Any later sibling with the same name gives its children to the first one and is
            // dropped; e.g. two "user" nodes with "id" and "name" become one "user" holding both.
            for (Iterator<Node> iterator = queue.iterator(); iterator.hasNext(); ) {
                Node value = iterator.next();
                if (StringUtils.areEqual(processed.name, value.name)) {
                    processed.children.addAll(value.children);
                    iterator.remove();
                }
            }
            root.children.add(processed);
        }
        for (Node child : root.children) {
            mergeSameNames(child);
        }
    }

    protected static void combineSiblings(Collection<Node> leaves) {
        Map<Node, Boolean> parentMap = new LinkedHashMap<>();
        for (Node node : leaves) {
            // The first leaf seen for a parent stores false; a second leaf of a parent with a
            // non-null name flips it to true. The root's name is null, so top-level leaves are
            // never combined.
            Boolean parentHasChildren = parentMap.get(node.parent);
            if (parentHasChildren == null) {
                parentMap.put(node.parent, false);
            } else if (!parentHasChildren && (node.parent != null && node.parent.name != null)) {
                parentMap.put(node.parent, true);
            }
        }
        // parent coalesce
        for (Map.Entry<Node, Boolean> entry : parentMap.entrySet()) {
            if (entry.getValue()) {
                Node parent = entry.getKey();

                StringBuilder sb = new StringBuilder();
                for (Node child : parent.children) {
                    // Removal is by identity, since Node does not override equals, so only this
                    // parent's own leaves are taken out.
                    if (leaves.remove(child)) {
                        sb.append(child.name).append("-");
                    }
                }
                // Here the helper drops the trailing "-", not a comma; e.g. children "id" and
                // "name" give "id-name".
                removeTrailingComma(sb);
                Node newNode = new Node();
                newNode.children = new ArrayList<>();
                newNode.name = sb.toString();
                newNode.parent = parent;
                // The combined leaf goes to the end of the list, so combined paths follow the
                // uncombined ones in the output.
                leaves.add(newNode);
            }
        }
    }

    protected static void collectLeaves(Node node, List<Node> leaves) {
        if (node == null) return;
        if (node.children.isEmpty()) {
            leaves.add(node);
        } else {
            for (Node child : node.children) {
                collectLeaves(child, leaves);
            }
        }
    }

    protected static <T> Node buildTree(Class<T> cls, Node parent, String name, boolean skipThis) {
        if (cls == null) return null;
        // For an array field, the element type's fields are described instead of the array's.
        if (cls.isArray()) {
            try {
                cls = (Class<T>) cls.getComponentType();
            } catch (ClassCastException ignored) {
            }
        }
        Collection<Jsoner.JsonableFieldInfo> fieldsInfo = Jsoner.getFieldsInfo(cls);
        Node node = new Node();
        node.children = new ArrayList<>();
        node.name = name;
        node.parent = parent;
        for (Jsoner.JsonableFieldInfo jsonableFieldInfo : fieldsInfo) {
            String fieldName = jsonableFieldInfo.getName();
            // With skipThis true, the recursive call attaches the unnamed field's own fields
            // directly to this node and does not attach a node for the unnamed field itself.
            if ("".equals(fieldName) && !jsonableFieldInfo.hasExplicitName()) {
                // unnamed field: its own fields are added to the current level
                if (jsonableFieldInfo.isJsonable()) {
                    Class<?> anonClass = jsonableFieldInfo.field.getType();
                    buildTree(anonClass, skipThis ? parent : node, fieldName, true);
                }
                continue;
            }
            Class[] valueClasses = jsonableFieldInfo.getValueClasses();
            // When value classes are declared, one subtree per class is built under the same field
            // name; mergeSameNames later joins these same-named siblings.
            if (valueClasses[0] != Value.EMPTY_CLASS.class) {
                for (Class valueClass : valueClasses) {
                    buildTree(valueClass, skipThis ? parent : node, fieldName, false);
                }
            } else {
                Class<?> fieldClass = jsonableFieldInfo.field.getType();
                buildTree(fieldClass, skipThis ? parent : node, fieldName, false);
            }
        }
        // The root (parent null) and flattened unnamed nodes are not attached here; the root is
        // returned to the caller instead.
        if (parent != null && !skipThis) {
            parent.children.add(node);
        }
        return node;
    }

    public static String buildFieldsForClass(Class modelClass) {
        return buildFieldsFromTree(buildTree(modelClass, null, null, false));
    }

    protected static String buildFieldsFromTree(Node root) {
        List<Node> leaves = new LinkedList<>();
        mergeSameNames(root);
        collectLeaves(root, leaves);
        // This is empty only for a null root, since collectLeaves adds a childless root itself as
        // a leaf.
        if (leaves.isEmpty()) {
            return null;
        }
        combineSiblings(leaves);
        return joinFieldPaths(leaves);
    }

    /**
     * Get fields parameter from class via reflection. Results are cached per class.
     *
     * @return Comma-separated list of fields, suitable for fields parameter.
     * @noinspection WeakerAccess
     */
    public static <T> String getFieldsForClass(Class<T> cls) {
        String fields = cache.get(cls);
        if (fields == null) {
            // Cache miss: build the tree, then flatten it into the string.
            fields = buildFieldsForClass(cls);
            cache.put(cls, fields);
        }
        return fields;
    }

    protected static String joinFieldPaths(List<Node> leaves) {
        StringBuilder sb = new StringBuilder();
        for (Node node : leaves) {
            String line = node.name;
            // Leaves with empty or null names, such as a childless root, add nothing, so a class
            // with no fields yields "".
            if (!TextUtils.isEmpty(line)) {
                Node parent = node.parent;
                // Walks up until the nameless root; e.g. leaf "id-name" under "user" gives
                // "user.id-name".
                while (parent != null && parent.name != null) {
                    line = parent.name + "." + line;
                    parent = parent.parent;
                }
                sb.append(line);
                sb.append(",");
            }
        }
        removeTrailingComma(sb);
        return sb.toString();
    }

    private static void removeTrailingComma(StringBuilder sb) {
        // Deletes the last character, whatever it is, and does nothing on an empty builder.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
    }

    /**
     * Field node
     */
    protected static class Node {
        /**
         * Field name
         */
        public String name;
        /**
         * All fields inside this
         */
        public List<Node> children;
        /**
         * Parent field
         */
        public Node parent;
    }
}
