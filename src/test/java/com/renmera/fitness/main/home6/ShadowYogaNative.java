package com.renmera.fitness.main.home6;

import com.facebook.yoga.YogaLogger;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNative;
import com.facebook.yoga.YogaNodeJNIBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Test shadow: Yoga's native layout library (libyoga.so can't load on the test JVM), so that Litho can measure
 * and mount the template pages. The nodes' styles are kept in maps, and a layout pass is a plain single-line
 * flexbox: sizes in points or percent, min/max, padding, border, margin, flex grow/shrink/basis, justify and
 * align (stretch included), absolute children, display none, aspect ratio, and the nodes' measure functions.
 * It writes each node's result where the Java side reads it (the node's {@code arr}). No wrapping, no
 * baselines, no right-to-left.
 */
@Implements(YogaNative.class)
public class ShadowYogaNative {

    private static final float UNDEFINED = Float.NaN;
    private static final int UNIT_UNDEFINED = 0, UNIT_POINT = 1, UNIT_PERCENT = 2, UNIT_AUTO = 3;
    // YogaEdge ordinals
    private static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3, START = 4, END = 5, HORIZONTAL = 6, VERTICAL = 7, ALL = 8;
    // YogaFlexDirection: COLUMN, COLUMN_REVERSE, ROW, ROW_REVERSE
    // YogaJustify: FLEX_START, CENTER, FLEX_END, SPACE_BETWEEN, SPACE_AROUND, SPACE_EVENLY
    // YogaAlign: AUTO, FLEX_START, CENTER, FLEX_END, STRETCH, BASELINE, SPACE_BETWEEN, SPACE_AROUND
    private static final int ALIGN_AUTO = 0, ALIGN_START = 1, ALIGN_CENTER = 2, ALIGN_END = 3, ALIGN_STRETCH = 4;
    // YogaMeasureMode: UNDEFINED, EXACTLY, AT_MOST
    private static final int MODE_UNDEFINED = 0, MODE_EXACTLY = 1, MODE_AT_MOST = 2;

    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Node> NODES = new ConcurrentHashMap<>();

    /** A style value: number and unit, as Yoga packs them for the Java side. */
    static final class Value {
        float value = UNDEFINED;
        int unit = UNIT_UNDEFINED;

        Value set(float v, int u) {
            value = v;
            unit = u;
            return this;
        }

        long pack() {
            return ((long) unit << 32) | (Float.floatToRawIntBits(value) & 0xffffffffL);
        }

        /** Points, a percent of {@code base}, or NaN (auto, undefined, or a percent of an unknown base). */
        float resolve(float base) {
            if (unit == UNIT_POINT) return value;
            if (unit == UNIT_PERCENT) return Float.isNaN(base) ? UNDEFINED : value * base / 100f;
            return UNDEFINED;
        }

        Value copy() {
            return new Value().set(value, unit);
        }
    }

    static final class Node {
        final List<Node> children = new ArrayList<>();
        Node owner;
        int direction, flexDirection, justify, alignItems = ALIGN_STRETCH, alignSelf = ALIGN_AUTO, alignContent = ALIGN_START;
        int positionType, wrap, overflow, display;
        float flex = UNDEFINED, flexGrow = UNDEFINED, flexShrink = UNDEFINED, aspectRatio = UNDEFINED;
        Value flexBasis = new Value().set(UNDEFINED, UNIT_AUTO);
        Value width = new Value().set(UNDEFINED, UNIT_AUTO), height = new Value().set(UNDEFINED, UNIT_AUTO);
        Value minWidth = new Value(), minHeight = new Value(), maxWidth = new Value(), maxHeight = new Value();
        Value[] margin = values(), padding = values(), position = values();
        float[] border = new float[9];
        boolean hasMeasure, hasBaseline, referenceBaseline, dirty = true;
        // the last layout
        float left, top, w, h;

        Node() {
            for (int i = 0; i < border.length; i++) border[i] = UNDEFINED;
        }

        private static Value[] values() {
            Value[] values = new Value[9];
            for (int i = 0; i < values.length; i++) values[i] = new Value();
            return values;
        }

        void copyStyleFrom(Node o) {
            direction = o.direction; flexDirection = o.flexDirection; justify = o.justify; alignItems = o.alignItems;
            alignSelf = o.alignSelf; alignContent = o.alignContent; positionType = o.positionType; wrap = o.wrap;
            overflow = o.overflow; display = o.display; flex = o.flex; flexGrow = o.flexGrow; flexShrink = o.flexShrink;
            aspectRatio = o.aspectRatio; flexBasis = o.flexBasis.copy(); width = o.width.copy(); height = o.height.copy();
            minWidth = o.minWidth.copy(); minHeight = o.minHeight.copy(); maxWidth = o.maxWidth.copy(); maxHeight = o.maxHeight.copy();
            for (int i = 0; i < 9; i++) {
                margin[i] = o.margin[i].copy();
                padding[i] = o.padding[i].copy();
                position[i] = o.position[i].copy();
                border[i] = o.border[i];
            }
        }

        boolean row() {
            return flexDirection >= 2;
        }

        boolean reversed() {
            return flexDirection == 1 || flexDirection == 3;
        }

        float grow() {
            if (!Float.isNaN(flexGrow)) return flexGrow;
            return !Float.isNaN(flex) && flex > 0 ? flex : 0;
        }

        float shrink() {
            if (!Float.isNaN(flexShrink)) return flexShrink;
            return !Float.isNaN(flex) && flex < 0 ? -flex : 0;
        }

        static Value edge(Value[] edges, int edge, int axis) {
            if (edges[edge].unit != UNIT_UNDEFINED) return edges[edge];
            if (edge == LEFT && edges[START].unit != UNIT_UNDEFINED) return edges[START];
            if (edge == RIGHT && edges[END].unit != UNIT_UNDEFINED) return edges[END];
            if (edges[axis].unit != UNIT_UNDEFINED) return edges[axis];
            return edges[ALL];
        }

        float edgeOf(Value[] edges, int edge, float base) {
            float v = edge(edges, edge, edge == LEFT || edge == RIGHT ? HORIZONTAL : VERTICAL).resolve(base);
            return Float.isNaN(v) ? 0 : v;
        }

        float borderOf(int edge) {
            float v = border[edge];
            if (Float.isNaN(v) && edge == LEFT) v = border[START];
            if (Float.isNaN(v) && edge == RIGHT) v = border[END];
            if (Float.isNaN(v)) v = border[edge == LEFT || edge == RIGHT ? HORIZONTAL : VERTICAL];
            if (Float.isNaN(v)) v = border[ALL];
            return Float.isNaN(v) ? 0 : v;
        }

        float margin(int edge, float base) {
            return edgeOf(margin, edge, base);
        }

        float padBorder(int edge, float base) {
            return edgeOf(padding, edge, base) + borderOf(edge);
        }
    }

    private static Node node(long pointer) {
        Node node = NODES.get(pointer);
        if (node == null) {
            node = new Node();
            NODES.put(pointer, node);
        }
        return node;
    }

    private static long add(Node node) {
        long pointer = NEXT.getAndIncrement();
        NODES.put(pointer, node);
        return pointer;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    // config: nothing of it changes this layout

    @Implementation
    protected static long jni_YGConfigNewJNI() {
        return NEXT.getAndIncrement();
    }

    @Implementation
    protected static void jni_YGConfigFreeJNI(long config) {
    }

    @Implementation
    protected static void jni_YGConfigSetExperimentalFeatureEnabledJNI(long config, int feature, boolean enabled) {
    }

    @Implementation
    protected static void jni_YGConfigSetUseWebDefaultsJNI(long config, boolean use) {
    }

    @Implementation
    protected static void jni_YGConfigSetPrintTreeFlagJNI(long config, boolean print) {
    }

    @Implementation
    protected static void jni_YGConfigSetPointScaleFactorJNI(long config, float factor) {
    }

    @Implementation
    protected static void jni_YGConfigSetUseLegacyStretchBehaviourJNI(long config, boolean use) {
    }

    @Implementation
    protected static void jni_YGConfigSetShouldDiffLayoutWithoutLegacyStretchBehaviourJNI(long config, boolean diff) {
    }

    @Implementation
    protected static void jni_YGConfigSetLoggerJNI(long config, YogaLogger logger) {
    }

    // the tree

    @Implementation
    protected static long jni_YGNodeNewJNI() {
        return add(new Node());
    }

    @Implementation
    protected static long jni_YGNodeNewWithConfigJNI(long config) {
        return add(new Node());
    }

    @Implementation
    protected static void jni_YGNodeFreeJNI(long pointer) {
        NODES.remove(pointer);
    }

    @Implementation
    protected static void jni_YGNodeResetJNI(long pointer) {
        NODES.put(pointer, new Node());
    }

    @Implementation
    protected static long jni_YGNodeCloneJNI(long pointer) {
        Node source = node(pointer);
        Node clone = new Node();
        clone.copyStyleFrom(source);
        clone.hasMeasure = source.hasMeasure;
        clone.hasBaseline = source.hasBaseline;
        clone.children.addAll(source.children);
        return add(clone);
    }

    @Implementation
    protected static void jni_YGNodeInsertChildJNI(long owner, long child, int index) {
        Node parent = node(owner);
        Node node = node(child);
        node.owner = parent;
        parent.children.add(index, node);
        parent.dirty = true;
    }

    @Implementation
    protected static void jni_YGNodeSwapChildJNI(long owner, long child, int index) {
        Node parent = node(owner);
        Node node = node(child);
        node.owner = parent;
        parent.children.set(index, node);
    }

    @Implementation
    protected static void jni_YGNodeRemoveChildJNI(long owner, long child) {
        Node parent = node(owner);
        Node node = NODES.get(child);
        parent.children.remove(node);
        if (node != null) node.owner = null;
    }

    @Implementation
    protected static void jni_YGNodeClearChildrenJNI(long owner) {
        node(owner).children.clear();
    }

    @Implementation
    protected static void jni_YGNodeSetIsReferenceBaselineJNI(long pointer, boolean value) {
        node(pointer).referenceBaseline = value;
    }

    @Implementation
    protected static boolean jni_YGNodeIsReferenceBaselineJNI(long pointer) {
        return node(pointer).referenceBaseline;
    }

    @Implementation
    protected static void jni_YGNodeMarkDirtyJNI(long pointer) {
        node(pointer).dirty = true;
    }

    @Implementation
    protected static void jni_YGNodeMarkDirtyAndPropogateToDescendantsJNI(long pointer) {
        node(pointer).dirty = true;
    }

    @Implementation
    protected static boolean jni_YGNodeIsDirtyJNI(long pointer) {
        return node(pointer).dirty;
    }

    @Implementation
    protected static void jni_YGNodeCopyStyleJNI(long destination, long source) {
        node(destination).copyStyleFrom(node(source));
    }

    @Implementation
    protected static void jni_YGNodeSetHasMeasureFuncJNI(long pointer, boolean has) {
        node(pointer).hasMeasure = has;
    }

    @Implementation
    protected static void jni_YGNodeSetHasBaselineFuncJNI(long pointer, boolean has) {
        node(pointer).hasBaseline = has;
    }

    @Implementation
    protected static void jni_YGNodePrintJNI(long pointer) {
    }

    @Implementation
    protected static void jni_YGNodeSetStyleInputsJNI(long pointer, float[] inputs, int size) {
        throw new UnsupportedOperationException("style inputs: not used by the app's Litho");
    }

    // style

    @Implementation
    protected static int jni_YGNodeStyleGetDirectionJNI(long p) {
        return node(p).direction;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetDirectionJNI(long p, int v) {
        node(p).direction = v;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetFlexDirectionJNI(long p) {
        return node(p).flexDirection;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexDirectionJNI(long p, int v) {
        node(p).flexDirection = v;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetJustifyContentJNI(long p) {
        return node(p).justify;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetJustifyContentJNI(long p, int v) {
        node(p).justify = v;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetAlignItemsJNI(long p) {
        return node(p).alignItems;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetAlignItemsJNI(long p, int v) {
        node(p).alignItems = v;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetAlignSelfJNI(long p) {
        return node(p).alignSelf;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetAlignSelfJNI(long p, int v) {
        node(p).alignSelf = v;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetAlignContentJNI(long p) {
        return node(p).alignContent;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetAlignContentJNI(long p, int v) {
        node(p).alignContent = v;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetPositionTypeJNI(long p) {
        return node(p).positionType;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetPositionTypeJNI(long p, int v) {
        node(p).positionType = v;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetFlexWrapJNI(long p) {
        return node(p).wrap;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexWrapJNI(long p, int v) {
        node(p).wrap = v;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetOverflowJNI(long p) {
        return node(p).overflow;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetOverflowJNI(long p, int v) {
        node(p).overflow = v;
    }

    @Implementation
    protected static int jni_YGNodeStyleGetDisplayJNI(long p) {
        return node(p).display;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetDisplayJNI(long p, int v) {
        node(p).display = v;
    }

    @Implementation
    protected static float jni_YGNodeStyleGetFlexJNI(long p) {
        return node(p).flex;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexJNI(long p, float v) {
        node(p).flex = v;
    }

    @Implementation
    protected static float jni_YGNodeStyleGetFlexGrowJNI(long p) {
        return node(p).grow();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexGrowJNI(long p, float v) {
        node(p).flexGrow = v;
    }

    @Implementation
    protected static float jni_YGNodeStyleGetFlexShrinkJNI(long p) {
        return node(p).shrink();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexShrinkJNI(long p, float v) {
        node(p).flexShrink = v;
    }

    @Implementation
    protected static long jni_YGNodeStyleGetFlexBasisJNI(long p) {
        return node(p).flexBasis.pack();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexBasisJNI(long p, float v) {
        node(p).flexBasis.set(v, UNIT_POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexBasisPercentJNI(long p, float v) {
        node(p).flexBasis.set(v, UNIT_PERCENT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexBasisAutoJNI(long p) {
        node(p).flexBasis.set(UNDEFINED, UNIT_AUTO);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetMarginJNI(long p, int edge) {
        return node(p).margin[edge].pack();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMarginJNI(long p, int edge, float v) {
        node(p).margin[edge].set(v, UNIT_POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMarginPercentJNI(long p, int edge, float v) {
        node(p).margin[edge].set(v, UNIT_PERCENT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMarginAutoJNI(long p, int edge) {
        node(p).margin[edge].set(UNDEFINED, UNIT_AUTO);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetPaddingJNI(long p, int edge) {
        return node(p).padding[edge].pack();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetPaddingJNI(long p, int edge, float v) {
        node(p).padding[edge].set(v, UNIT_POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetPaddingPercentJNI(long p, int edge, float v) {
        node(p).padding[edge].set(v, UNIT_PERCENT);
    }

    @Implementation
    protected static float jni_YGNodeStyleGetBorderJNI(long p, int edge) {
        return node(p).border[edge];
    }

    @Implementation
    protected static void jni_YGNodeStyleSetBorderJNI(long p, int edge, float v) {
        node(p).border[edge] = v;
    }

    @Implementation
    protected static long jni_YGNodeStyleGetPositionJNI(long p, int edge) {
        return node(p).position[edge].pack();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetPositionJNI(long p, int edge, float v) {
        node(p).position[edge].set(v, UNIT_POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetPositionPercentJNI(long p, int edge, float v) {
        node(p).position[edge].set(v, UNIT_PERCENT);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetWidthJNI(long p) {
        return node(p).width.pack();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetWidthJNI(long p, float v) {
        node(p).width.set(v, UNIT_POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetWidthPercentJNI(long p, float v) {
        node(p).width.set(v, UNIT_PERCENT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetWidthAutoJNI(long p) {
        node(p).width.set(UNDEFINED, UNIT_AUTO);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetHeightJNI(long p) {
        return node(p).height.pack();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetHeightJNI(long p, float v) {
        node(p).height.set(v, UNIT_POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetHeightPercentJNI(long p, float v) {
        node(p).height.set(v, UNIT_PERCENT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetHeightAutoJNI(long p) {
        node(p).height.set(UNDEFINED, UNIT_AUTO);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetMinWidthJNI(long p) {
        return node(p).minWidth.pack();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMinWidthJNI(long p, float v) {
        node(p).minWidth.set(v, UNIT_POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMinWidthPercentJNI(long p, float v) {
        node(p).minWidth.set(v, UNIT_PERCENT);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetMinHeightJNI(long p) {
        return node(p).minHeight.pack();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMinHeightJNI(long p, float v) {
        node(p).minHeight.set(v, UNIT_POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMinHeightPercentJNI(long p, float v) {
        node(p).minHeight.set(v, UNIT_PERCENT);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetMaxWidthJNI(long p) {
        return node(p).maxWidth.pack();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMaxWidthJNI(long p, float v) {
        node(p).maxWidth.set(v, UNIT_POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMaxWidthPercentJNI(long p, float v) {
        node(p).maxWidth.set(v, UNIT_PERCENT);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetMaxHeightJNI(long p) {
        return node(p).maxHeight.pack();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMaxHeightJNI(long p, float v) {
        node(p).maxHeight.set(v, UNIT_POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMaxHeightPercentJNI(long p, float v) {
        node(p).maxHeight.set(v, UNIT_PERCENT);
    }

    @Implementation
    protected static float jni_YGNodeStyleGetAspectRatioJNI(long p) {
        return node(p).aspectRatio;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetAspectRatioJNI(long p, float v) {
        node(p).aspectRatio = v;
    }

    // layout

    @Implementation
    protected static void jni_YGNodeCalculateLayoutJNI(long pointer, float width, float height, long[] pointers, YogaNodeJNIBase[] nodes) {
        Map<Node, YogaNodeJNIBase> javaNodes = new IdentityHashMap<>();
        for (int i = 0; i < pointers.length; i++) {
            javaNodes.put(node(pointers[i]), nodes[i]);
        }
        Node root = node(pointer);
        Pass pass = new Pass(javaNodes);
        float w = root.width.resolve(width);
        float h = root.height.resolve(height);
        if (Float.isNaN(w) && !Float.isNaN(width)) w = width - root.margin(LEFT, width) - root.margin(RIGHT, width);
        if (Float.isNaN(h) && !Float.isNaN(height)) h = height - root.margin(TOP, width) - root.margin(BOTTOM, width);
        pass.layout(root, w, h, width, height, !Float.isNaN(w), !Float.isNaN(h));
        root.left = root.margin(LEFT, width);
        root.top = root.margin(TOP, width);
        for (Map.Entry<Node, YogaNodeJNIBase> entry : javaNodes.entrySet()) {
            write(entry.getKey(), entry.getValue(), width);
        }
    }

    /** Where YogaNodeJNIBase reads a node's layout: flags, size, position, direction, then margin, padding, border. */
    private static void write(Node node, YogaNodeJNIBase javaNode, float ownerWidth) {
        float[] arr = new float[6 + 12];
        arr[0] = 1 | 2 | 4 | 16; // margin, padding and border follow; a new layout
        arr[1] = node.w;
        arr[2] = node.h;
        arr[3] = node.left;
        arr[4] = node.top;
        arr[5] = 1; // LTR
        int[] edges = {LEFT, TOP, RIGHT, BOTTOM};
        for (int i = 0; i < 4; i++) {
            arr[6 + i] = node.margin(edges[i], ownerWidth);
            arr[10 + i] = node.edgeOf(node.padding, edges[i], ownerWidth);
            arr[14 + i] = node.borderOf(edges[i]);
        }
        node.dirty = false;
        ReflectionHelpers.setField(javaNode, "arr", arr);
    }

    /** One layout pass. */
    private static final class Pass {
        private final Map<Node, YogaNodeJNIBase> javaNodes;

        Pass(Map<Node, YogaNodeJNIBase> javaNodes) {
            this.javaNodes = javaNodes;
        }

        private static float clamp(float v, Value min, Value max, float base) {
            float lo = min.resolve(base), hi = max.resolve(base);
            if (!Float.isNaN(hi) && v > hi) v = hi;
            if (!Float.isNaN(lo) && v < lo) v = lo;
            return v;
        }

        /**
         * Lays the node out with the given outer size of its own (NaN where it sizes itself; {@code atMostW}/
         * {@code atMostH} bound that) and sets its size and its children's positions. Returns nothing: the
         * size is in node.w/node.h.
         */
        void layout(Node node, float w, float h, float atMostW, float atMostH, boolean exactW, boolean exactH) {
            float ownerW = atMostW;
            float padL = node.padBorder(LEFT, ownerW), padR = node.padBorder(RIGHT, ownerW);
            float padT = node.padBorder(TOP, ownerW), padB = node.padBorder(BOTTOM, ownerW);
            if (!Float.isNaN(node.aspectRatio) && node.aspectRatio > 0) {
                if (!Float.isNaN(w) && Float.isNaN(h)) h = w / node.aspectRatio;
                else if (Float.isNaN(w) && !Float.isNaN(h)) w = h * node.aspectRatio;
            }
            if (node.hasMeasure && node.children.isEmpty()) {
                YogaNodeJNIBase javaNode = javaNodes.get(node);
                float innerW = !Float.isNaN(w) ? w - padL - padR : (Float.isNaN(atMostW) ? UNDEFINED : atMostW - padL - padR);
                float innerH = !Float.isNaN(h) ? h - padT - padB : (Float.isNaN(atMostH) ? UNDEFINED : atMostH - padT - padB);
                int modeW = !Float.isNaN(w) ? MODE_EXACTLY : (Float.isNaN(innerW) ? MODE_UNDEFINED : MODE_AT_MOST);
                int modeH = !Float.isNaN(h) ? MODE_EXACTLY : (Float.isNaN(innerH) ? MODE_UNDEFINED : MODE_AT_MOST);
                long measured = javaNode == null ? 0 : javaNode.measure(Float.isNaN(innerW) ? 0 : Math.max(0, innerW), modeW,
                        Float.isNaN(innerH) ? 0 : Math.max(0, innerH), modeH);
                if (Float.isNaN(w)) w = YogaMeasureOutput.getWidth(measured) + padL + padR;
                if (Float.isNaN(h)) h = YogaMeasureOutput.getHeight(measured) + padT + padB;
                node.w = clamp(w, node.minWidth, node.maxWidth, ownerW);
                node.h = clamp(h, node.minHeight, node.maxHeight, atMostH);
                return;
            }
            boolean row = node.row();
            float innerW = !Float.isNaN(w) ? w - padL - padR : (Float.isNaN(atMostW) ? UNDEFINED : atMostW - padL - padR);
            float innerH = !Float.isNaN(h) ? h - padT - padB : (Float.isNaN(atMostH) ? UNDEFINED : atMostH - padT - padB);
            float innerMain = row ? innerW : innerH;
            float innerCross = row ? innerH : innerW;
            boolean mainDefinite = row ? !Float.isNaN(w) : !Float.isNaN(h);
            boolean crossDefinite = row ? !Float.isNaN(h) : !Float.isNaN(w);

            List<Node> flow = new ArrayList<>();
            List<Node> absolute = new ArrayList<>();
            for (Node child : node.children) {
                if (child.display == 1) { // none
                    child.w = child.h = child.left = child.top = 0;
                    continue;
                }
                (child.positionType == 2 ? absolute : flow).add(child);
            }

            // each child's size along the main axis before growing or shrinking
            int n = flow.size();
            float[] base = new float[n];
            float used = 0;
            for (int i = 0; i < n; i++) {
                Node child = flow.get(i);
                float basis = child.flexBasis.resolve(innerMain);
                if (Float.isNaN(basis)) basis = row ? child.width.resolve(innerW) : child.height.resolve(innerH);
                if (Float.isNaN(basis)) {
                    measureChild(child, node, row, UNDEFINED, innerW, innerH, crossDefinite ? innerCross : UNDEFINED);
                    basis = row ? child.w : child.h;
                }
                base[i] = basis;
                used += basis + mainMargins(child, row, innerW);
            }

            float free = mainDefinite ? innerMain - used : (Float.isNaN(innerMain) ? 0 : Math.min(0, innerMain - used));
            float totalGrow = 0, totalShrink = 0;
            for (int i = 0; i < n; i++) {
                totalGrow += flow.get(i).grow();
                totalShrink += flow.get(i).shrink() * base[i];
            }
            float[] main = new float[n];
            for (int i = 0; i < n; i++) {
                Node child = flow.get(i);
                float size = base[i];
                if (free > 0 && totalGrow > 0 && mainDefinite) size += free * child.grow() / totalGrow;
                else if (free < 0 && totalShrink > 0) size += free * child.shrink() * base[i] / totalShrink;
                main[i] = Math.max(0, size);
            }

            // the children at their final main size; the cross size from their content, stretched
            float crossMax = 0;
            for (int i = 0; i < n; i++) {
                Node child = flow.get(i);
                measureChild(child, node, row, main[i], innerW, innerH, crossDefinite ? innerCross : UNDEFINED);
                crossMax = Math.max(crossMax, (row ? child.h : child.w) + crossMargins(child, row, innerW));
            }
            float ownMain = mainDefinite ? innerMain : sum(main) + marginsSum(flow, row, innerW);
            float ownCross = crossDefinite ? innerCross : crossMax;
            float ownW = (row ? ownMain : ownCross) + padL + padR;
            float ownH = (row ? ownCross : ownMain) + padT + padB;
            if (!Float.isNaN(w)) ownW = w;
            if (!Float.isNaN(h)) ownH = h;
            node.w = clamp(ownW, node.minWidth, node.maxWidth, ownerW);
            node.h = clamp(ownH, node.minHeight, node.maxHeight, atMostH);
            float finalInnerMain = (row ? node.w - padL - padR : node.h - padT - padB);
            float finalInnerCross = (row ? node.h - padT - padB : node.w - padL - padR);

            // stretch
            for (int i = 0; i < n; i++) {
                Node child = flow.get(i);
                int align = child.alignSelf == ALIGN_AUTO ? node.alignItems : child.alignSelf;
                boolean autoCross = Float.isNaN(row ? child.height.resolve(innerH) : child.width.resolve(innerW));
                if (align == ALIGN_STRETCH && autoCross) {
                    float cross = finalInnerCross - crossMargins(child, row, innerW);
                    if (row) layout(child, main[i], cross, innerW, innerH, true, true);
                    else layout(child, cross, main[i], innerW, innerH, true, true);
                }
            }

            // positions along the main axis
            float remaining = finalInnerMain - sum(main) - marginsSum(flow, row, innerW);
            float lead = 0, between = 0;
            switch (node.justify) {
                case 1: lead = remaining / 2; break;
                case 2: lead = remaining; break;
                case 3: between = n > 1 ? remaining / (n - 1) : 0; break;
                case 4: between = n > 0 ? remaining / n : 0; lead = between / 2; break;
                case 5: between = remaining / (n + 1); lead = between; break;
                default: break;
            }
            if (remaining < 0 && node.justify != 0) {
                lead = Math.max(0, lead);
                between = Math.max(0, between);
            }
            float cursor = lead;
            for (int k = 0; k < n; k++) {
                int i = node.reversed() ? n - 1 - k : k;
                Node child = flow.get(i);
                float before = row ? child.margin(LEFT, innerW) : child.margin(TOP, innerW);
                float after = row ? child.margin(RIGHT, innerW) : child.margin(BOTTOM, innerW);
                float size = row ? child.w : child.h;
                float mainPos = cursor + before;
                cursor += before + size + after + between;
                int align = child.alignSelf == ALIGN_AUTO ? node.alignItems : child.alignSelf;
                float crossBefore = row ? child.margin(TOP, innerW) : child.margin(LEFT, innerW);
                float crossSize = (row ? child.h : child.w) + crossMargins(child, row, innerW);
                float crossPos;
                if (align == ALIGN_CENTER) crossPos = (finalInnerCross - crossSize) / 2 + crossBefore;
                else if (align == ALIGN_END) crossPos = finalInnerCross - crossSize + crossBefore;
                else crossPos = crossBefore;
                child.left = padL + (row ? mainPos : crossPos);
                child.top = padT + (row ? crossPos : mainPos);
            }

            // absolute children: at their edges, or where the flow would start
            for (Node child : absolute) {
                float boxW = node.w - node.borderOf(LEFT) - node.borderOf(RIGHT);
                float boxH = node.h - node.borderOf(TOP) - node.borderOf(BOTTOM);
                float l = Node.edge(child.position, LEFT, HORIZONTAL).resolve(boxW);
                float r = Node.edge(child.position, RIGHT, HORIZONTAL).resolve(boxW);
                float t = Node.edge(child.position, TOP, VERTICAL).resolve(boxH);
                float b = Node.edge(child.position, BOTTOM, VERTICAL).resolve(boxH);
                float cw = child.width.resolve(boxW);
                float ch = child.height.resolve(boxH);
                if (Float.isNaN(cw) && !Float.isNaN(l) && !Float.isNaN(r)) cw = boxW - l - r - child.margin(LEFT, boxW) - child.margin(RIGHT, boxW);
                if (Float.isNaN(ch) && !Float.isNaN(t) && !Float.isNaN(b)) ch = boxH - t - b - child.margin(TOP, boxW) - child.margin(BOTTOM, boxW);
                layout(child, cw, ch, boxW, boxH, !Float.isNaN(cw), !Float.isNaN(ch));
                child.left = node.borderOf(LEFT) + child.margin(LEFT, boxW)
                        + (!Float.isNaN(l) ? l : !Float.isNaN(r) ? boxW - r - child.w - child.margin(LEFT, boxW) - child.margin(RIGHT, boxW) : padL - node.borderOf(LEFT));
                child.top = node.borderOf(TOP) + child.margin(TOP, boxW)
                        + (!Float.isNaN(t) ? t : !Float.isNaN(b) ? boxH - b - child.h - child.margin(TOP, boxW) - child.margin(BOTTOM, boxW) : padT - node.borderOf(TOP));
            }
        }

        /** Lays a flow child out with its main size (NaN: its own) within the parent's inner box. */
        private void measureChild(Node child, Node parent, boolean row, float mainSize, float innerW, float innerH, float definiteCross) {
            float cw = child.width.resolve(innerW);
            float ch = child.height.resolve(innerH);
            if (row && !Float.isNaN(mainSize)) cw = mainSize;
            if (!row && !Float.isNaN(mainSize)) ch = mainSize;
            float marginsW = child.margin(LEFT, innerW) + child.margin(RIGHT, innerW);
            float marginsH = child.margin(TOP, innerW) + child.margin(BOTTOM, innerW);
            float atMostW = Float.isNaN(innerW) ? UNDEFINED : innerW - marginsW;
            float atMostH = Float.isNaN(innerH) ? UNDEFINED : innerH - marginsH;
            if (!row) {
                // a column's children stretch across its width by default: lay them out at that width
                int align = child.alignSelf == ALIGN_AUTO ? parent.alignItems : child.alignSelf;
                if (Float.isNaN(cw) && align == ALIGN_STRETCH && !Float.isNaN(definiteCross)) cw = definiteCross - marginsW;
            }
            layout(child, cw, ch, atMostW, atMostH, !Float.isNaN(cw), !Float.isNaN(ch));
        }

        private static float mainMargins(Node child, boolean row, float innerW) {
            return row ? child.margin(LEFT, innerW) + child.margin(RIGHT, innerW) : child.margin(TOP, innerW) + child.margin(BOTTOM, innerW);
        }

        private static float crossMargins(Node child, boolean row, float innerW) {
            return row ? child.margin(TOP, innerW) + child.margin(BOTTOM, innerW) : child.margin(LEFT, innerW) + child.margin(RIGHT, innerW);
        }

        private static float marginsSum(List<Node> flow, boolean row, float innerW) {
            float sum = 0;
            for (Node child : flow) sum += mainMargins(child, row, innerW);
            return sum;
        }

        private static float sum(float[] values) {
            float sum = 0;
            for (float v : values) sum += v;
            return sum;
        }
    }
}
