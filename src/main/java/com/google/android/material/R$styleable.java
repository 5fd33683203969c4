/*
 * Holds fixed tables in the form Android uses to read styled XML attributes: each int array lists
 * attribute resource ids, and the TypedArray returned by obtainStyledAttributes for such an array
 * has one slot per id, in the same order. Each int constant is a zero-based position meant to be
 * handed to a TypedArray getter to pick one of those slots. The two kinds of member are tied only
 * by position, so an array's order and the constants that point into it have to change together.
 * Nothing is computed at run time and no state exists beyond these values.
 */
package com.google.android.material;

/**
 * Only static final members and no methods, so the class is a namespace for constants. final fixes
 * each array reference, not the elements, and every reader shares the same array object, so a
 * write to an element would be seen by every later read through that array.
 */
public final class R$styleable {
    /**
     * Each int constant is a slot index into one of the arrays below, and the pairing is by value
     * alone: 15 is held by A0, E6, F5, V and w7, each presumably pointing into a different array.
     * These are static final ints with literal values, so Java inlines them as compile-time
     * constants into code that reads them, and a changed value here reaches other classes only
     * when they are recompiled.
     */
    public static final int A0 = 15;
    public static final int A1 = 37;
    public static final int A3 = 1;
    public static final int A5 = 10;
    public static final int A6 = 11;
    public static final int A7 = 19;
    /**
     * 73 is the largest index held by any constant shown. A TypedArray built from an array of n
     * ids has slots 0 to n-1, so this index needs an array of at least 74 ids; short arrays such
     * as c or g have no slot 73.
     */
    public static final int A8 = 73;
    public static final int B0 = 16;
    public static final int B1 = 39;
    public static final int B3 = 2;
    public static final int B5 = 11;
    public static final int B6 = 12;
    public static final int B7 = 20;
    public static final int C0 = 17;
    public static final int C1 = 40;
    public static final int C3 = 3;
    public static final int C5 = 12;
    public static final int C6 = 13;
    public static final int C7 = 21;
    /**
     * Many constants hold 0, among them C8, G, H1, H2, H8, K1, L3 and M0. Each picks the first
     * slot of its array. Index 0 is in range for any non-empty array but not for the empty arrays
     * d and z, whose TypedArray has no slots at all.
     */
    public static final int C8 = 0;
    public static final int D0 = 18;
    public static final int D1 = 41;
    public static final int D3 = 4;
    public static final int D5 = 13;
    public static final int D6 = 14;
    public static final int D7 = 22;
    public static final int D8 = 1;
    public static final int E0 = 19;
    public static final int E3 = 5;
    public static final int E5 = 14;
    public static final int E6 = 15;
    public static final int E7 = 23;
    public static final int E8 = 2;
    public static final int F0 = 20;
    public static final int F3 = 6;
    public static final int F5 = 15;
    public static final int F6 = 16;
    public static final int F7 = 24;
    /**
     * G through Z rise by one from 0 to 19 in alphabetical order, and a0 through g0 carry on from
     * 20 to 26. Inserting or removing an id near the front of the array such a run indexes would
     * shift every following slot, so the whole run would need renumbering to keep reading the same
     * attributes.
     */
    public static final int G = 0;
    public static final int G0 = 21;
    public static final int G3 = 7;
    public static final int G5 = 16;
    public static final int G6 = 17;
    public static final int G7 = 25;
    public static final int H = 1;
    /**
     * The A0 to G0 run steps from 15 to 21, and H0 then jumps to 23, so no constant in that run
     * names slot 22. A slot without a constant can still be read by passing its number directly.
     */
    public static final int H0 = 23;
    public static final int H1 = 0;
    public static final int H2 = 0;
    public static final int H3 = 8;
    public static final int H5 = 17;
    public static final int H6 = 18;
    public static final int H7 = 26;
    public static final int H8 = 0;
    public static final int I = 2;
    public static final int I1 = 1;
    public static final int I2 = 1;
    public static final int I3 = 9;
    public static final int I5 = 18;
    public static final int I6 = 19;
    public static final int I7 = 27;
    public static final int I8 = 1;
    public static final int J = 3;
    public static final int J2 = 2;
    public static final int J5 = 19;
    public static final int J6 = 20;
    public static final int J7 = 28;
    public static final int J8 = 2;
    public static final int K = 4;
    public static final int K1 = 0;
    public static final int K2 = 3;
    public static final int K5 = 20;
    public static final int K6 = 21;
    public static final int K7 = 29;
    public static final int K8 = 3;
    public static final int L = 5;
    public static final int L1 = 1;
    public static final int L2 = 4;
    public static final int L3 = 0;
    public static final int L5 = 21;
    public static final int L6 = 22;
    public static final int L7 = 30;
    public static final int L8 = 4;
    /**
     * Equal values under different names, such as M=6, N2=6, M8=5's neighbour N8=6 and Q3=6, are
     * each tied to their own array. Equal numbers do not mean the same attribute, so a constant
     * cannot be swapped for another with the same value unless both index the same array.
     */
    public static final int M = 6;
    public static final int M0 = 0;
    public static final int M1 = 2;
    public static final int M2 = 5;
    public static final int M3 = 1;
    public static final int M4 = 0;
    public static final int M5 = 22;
    public static final int M6 = 23;
    public static final int M7 = 31;
    public static final int M8 = 5;
    public static final int N = 7;
    public static final int N2 = 6;
    public static final int N3 = 2;
    public static final int N5 = 23;
    public static final int N6 = 24;
    public static final int N7 = 32;
    public static final int N8 = 6;
    public static final int O = 8;
    public static final int O3 = 3;
    public static final int O4 = 0;
    public static final int O5 = 24;
    public static final int O6 = 25;
    public static final int O7 = 33;
    public static final int O8 = 7;
    public static final int P = 9;
    public static final int P0 = 0;
    public static final int P2 = 0;
    public static final int P3 = 4;
    public static final int P4 = 1;
    public static final int P5 = 25;
    public static final int P6 = 26;
    public static final int P7 = 34;
    public static final int P8 = 8;
    public static final int Q = 10;
    public static final int Q0 = 1;
    public static final int Q2 = 1;
    public static final int Q3 = 6;
    public static final int Q5 = 26;
    public static final int Q7 = 35;
    public static final int R = 11;
    public static final int R0 = 2;
    public static final int R2 = 2;
    public static final int R3 = 7;
    public static final int R5 = 27;
    public static final int R6 = 0;
    public static final int R7 = 36;
    public static final int S = 12;
    public static final int S0 = 3;
    public static final int S2 = 3;
    public static final int S3 = 8;
    public static final int S4 = 0;
    public static final int S5 = 28;
    public static final int S6 = 1;
    public static final int S7 = 37;
    public static final int T = 13;
    public static final int T0 = 4;
    public static final int T2 = 4;
    public static final int T3 = 9;
    public static final int T5 = 29;
    public static final int T6 = 2;
    public static final int T7 = 38;
    public static final int U = 14;
    public static final int U0 = 5;
    public static final int U2 = 5;
    public static final int U3 = 10;
    public static final int U6 = 3;
    public static final int U7 = 39;
    public static final int V = 15;
    public static final int V0 = 6;
    public static final int V2 = 6;
    public static final int V4 = 0;
    public static final int V6 = 4;
    public static final int V7 = 40;
    public static final int W = 16;
    public static final int W0 = 7;
    public static final int W2 = 7;
    public static final int W5 = 0;
    public static final int W6 = 5;
    public static final int W7 = 41;
    public static final int X = 17;
    public static final int X0 = 8;
    public static final int X2 = 8;
    public static final int X5 = 1;
    public static final int X6 = 6;
    public static final int X7 = 42;
    public static final int Y = 18;
    public static final int Y0 = 9;
    public static final int Y2 = 9;
    public static final int Y3 = 0;
    public static final int Y5 = 2;
    public static final int Y6 = 7;
    public static final int Y7 = 43;
    public static final int Z = 19;
    public static final int Z0 = 10;
    public static final int Z2 = 10;
    public static final int Z3 = 1;
    public static final int Z4 = 0;
    public static final int Z5 = 3;
    public static final int Z6 = 8;
    public static final int Z7 = 44;
    public static final int a0 = 20;
    public static final int a1 = 11;
    public static final int a3 = 11;
    public static final int a5 = 1;
    public static final int a6 = 4;
    public static final int a7 = 9;
    public static final int a8 = 45;
    public static final int b0 = 21;
    public static final int b1 = 12;
    public static final int b3 = 12;
    public static final int b4 = 0;
    public static final int b5 = 2;
    public static final int b6 = 5;
    public static final int b7 = 10;
    public static final int b8 = 46;
    public static final int c0 = 22;
    public static final int c1 = 13;
    public static final int c2 = 0;
    public static final int c3 = 13;
    public static final int c4 = 1;
    public static final int c5 = 3;
    public static final int c6 = 6;
    public static final int c7 = 12;
    public static final int c8 = 47;
    public static final int d0 = 23;
    public static final int d1 = 14;
    public static final int d2 = 1;
    public static final int d3 = 14;
    public static final int d5 = 4;
    public static final int d6 = 7;
    public static final int d7 = 14;
    public static final int d8 = 48;
    public static final int e0 = 24;
    public static final int e1 = 15;
    public static final int e3 = 15;
    public static final int e5 = 5;
    public static final int e6 = 8;
    public static final int e8 = 49;
    public static final int f0 = 25;
    public static final int f1 = 16;
    public static final int f3 = 16;
    public static final int f4 = 0;
    public static final int f5 = 6;
    public static final int f6 = 9;
    public static final int f7 = 0;
    public static final int f8 = 50;
    public static final int g0 = 26;
    public static final int g1 = 17;
    public static final int g2 = 0;
    public static final int g3 = 19;
    public static final int g4 = 1;
    public static final int g5 = 7;
    public static final int g8 = 51;
    public static final int h1 = 18;
    public static final int h3 = 20;
    public static final int h4 = 2;
    public static final int h5 = 8;
    public static final int h7 = 0;
    public static final int h8 = 52;
    public static final int i1 = 19;
    public static final int i3 = 21;
    public static final int i5 = 9;
    public static final int i7 = 1;
    public static final int i8 = 53;
    public static final int j1 = 20;
    public static final int j4 = 0;
    public static final int j7 = 2;
    public static final int j8 = 54;
    public static final int k1 = 21;
    public static final int k3 = 0;
    public static final int k4 = 1;
    public static final int k7 = 3;
    public static final int k8 = 55;
    public static final int l = 0;
    public static final int l0 = 0;
    public static final int l1 = 22;
    public static final int l2 = 0;
    public static final int l3 = 1;
    public static final int l4 = 2;
    public static final int l5 = 2;
    public static final int l7 = 4;
    public static final int l8 = 56;
    public static final int m = 1;
    public static final int m0 = 1;
    public static final int m1 = 23;
    public static final int m2 = 1;
    public static final int m3 = 2;
    public static final int m5 = 3;
    public static final int m7 = 5;
    public static final int m8 = 57;
    public static final int n = 2;
    public static final int n0 = 2;
    public static final int n1 = 24;
    public static final int n2 = 2;
    public static final int n3 = 3;
    public static final int n5 = 4;
    public static final int n7 = 6;
    public static final int n8 = 58;
    public static final int o = 3;
    public static final int o0 = 3;
    public static final int o1 = 25;
    public static final int o4 = 0;
    public static final int o5 = 5;
    public static final int o7 = 7;
    public static final int o8 = 59;
    public static final int p = 4;
    public static final int p0 = 4;
    public static final int p1 = 26;
    public static final int p3 = 1;
    public static final int p4 = 1;
    public static final int p5 = 6;
    public static final int p6 = 0;
    public static final int p7 = 8;
    public static final int p8 = 60;
    public static final int q = 5;
    public static final int q0 = 5;
    public static final int q1 = 27;
    public static final int q3 = 2;
    public static final int q4 = 2;
    public static final int q6 = 1;
    public static final int q7 = 9;
    public static final int q8 = 61;
    public static final int r = 6;
    public static final int r0 = 6;
    public static final int r1 = 28;
    public static final int r3 = 3;
    public static final int r4 = 3;
    public static final int r5 = 0;
    public static final int r6 = 2;
    public static final int r7 = 10;
    /**
     * The letter-8 run rises by one from a8=45 to q8=61, and r8 resumes at 64. No constant shown
     * holds 62 or 63, so those two slots of the matching array are reachable only by literal
     * index.
     */
    public static final int r8 = 64;
    public static final int s = 7;
    public static final int s0 = 7;
    public static final int s1 = 29;
    public static final int s3 = 4;
    public static final int s4 = 4;
    public static final int s5 = 2;
    public static final int s6 = 3;
    public static final int s7 = 11;
    public static final int s8 = 65;
    public static final int t = 8;
    public static final int t0 = 8;
    public static final int t1 = 30;
    public static final int t3 = 5;
    public static final int t5 = 3;
    public static final int t6 = 4;
    public static final int t7 = 12;
    public static final int t8 = 66;
    public static final int u0 = 9;
    public static final int u1 = 31;
    public static final int u3 = 7;
    public static final int u5 = 4;
    public static final int u6 = 5;
    public static final int u7 = 13;
    public static final int u8 = 67;
    public static final int v0 = 10;
    public static final int v1 = 32;
    public static final int v3 = 8;
    public static final int v5 = 5;
    public static final int v6 = 6;
    public static final int v7 = 14;
    public static final int v8 = 68;
    public static final int w = 0;
    public static final int w0 = 11;
    public static final int w1 = 33;
    public static final int w3 = 9;
    public static final int w5 = 6;
    public static final int w6 = 7;
    public static final int w7 = 15;
    public static final int w8 = 69;
    public static final int x = 1;
    public static final int x0 = 12;
    public static final int x1 = 34;
    public static final int x3 = 10;
    public static final int x5 = 7;
    public static final int x6 = 8;
    public static final int x7 = 16;
    public static final int x8 = 70;
    public static final int y = 2;
    public static final int y0 = 13;
    public static final int y1 = 35;
    public static final int y5 = 8;
    public static final int y6 = 9;
    public static final int y7 = 17;
    public static final int y8 = 71;
    public static final int z0 = 14;
    public static final int z1 = 36;
    public static final int z3 = 0;
    public static final int z5 = 9;
    public static final int z6 = 10;
    public static final int z7 = 18;
    public static final int z8 = 72;
    /**
     * Slot i of a TypedArray read through an array holds the value for the array's i-th id, which
     * is why the constants above are positions. a holds 29 ids in ascending order, and its first
     * two ids, 2130968652 and 2130968659, also open e.
     */
    public static final int[] a = {2130968652, 2130968659, 2130968660, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921,
            2130968922, 2130968965, 2130968992, 2130968997, 2130969029, 2130969149, 2130969157, 2130969163,
            2130969164, 2130969168, 2130969187, 2130969210, 2130969337, 2130969492, 2130969543, 2130969551,
            2130969552, 2130969673, 2130969677, 2130969821, 2130969837};
    /**
     * With one id the only valid index is 0. b, W1, B2 and F4 each begin with this same id
     * 16842931, so its value lands at slot 0 in all four TypedArrays.
     */
    public static final int[] b = {16842931};
    /**
     * c repeats the first id of K0, so index 0 reads the same attribute through either array. In
     * R1 the same id sits at index 11, after eleven smaller ids.
     */
    public static final int[] c = {16843071};
    /**
     * An empty array gives a TypedArray with no slots, so no index, not even 0, is in range for
     * it. z is empty in the same way.
     */
    public static final int[] d = new int[0];
    /**
     * e has six ids. Its last one, 2130969837, is also the last id of a, so the same attribute is
     * slot 5 when read through e but slot 28 when read through a.
     */
    public static final int[] e = {2130968652, 2130968659, 2130968831, 2130969149, 2130969677, 2130969837};
    public static final int[] f = {2130969058, 2130969194};
    /**
     * Worked example: index 0 selects 16842994 and index 7 selects 2130969624, while a constant of
     * 8 or more has no slot here. The same 16842994 sits at index 1 in n6 and in W8, so an
     * attribute's index depends on the array it is read through.
     */
    public static final int[] g = {16842994, 2130968745, 2130968748, 2130969324, 2130969325, 2130969485, 2130969616, 2130969624};
    /**
     * h and i6 hold the same six ids in the same order. An index valid for one reads the matching
     * attribute from the other, but only while the two stay identical; editing one alone makes
     * them diverge.
     */
    public static final int[] h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 is index 1 here but index 0 in j, and it is the only id of j6. 16842960 at index 0
     * also opens h6, so neighbouring arrays reuse ids at shifting positions.
     */
    public static final int[] i = {16842960, 16843161};
    public static final int[] j = {16843161, 16843849, 16843850, 16843851};
    /**
     * The three smaller ids come before the six larger ones because the list is ascending. Indexes
     * 0 to 2 therefore read the first group and indexes 3 to 8 the second, with 2130969029 at
     * index 3.
     */
    public static final int[] k = {16842964, 16843919, 16844096, 2130969029, 2130969059, 2130969313, 2130969314, 2130969315,
            2130969663};
    /**
     * The ids are not contiguous: 2130969654 and 2130969655 are followed by 2130969659 and
     * 2130969660. An id added between them would push indexes 2 and 3 to 3 and 4.
     */
    public static final int[] u = {2130969654, 2130969655, 2130969659, 2130969660};
    public static final int[] v = {2130969309, 2130969310, 2130969311};
    public static final int[] z = new int[0];
    public static final int[] A = {16843033, 2130969643, 2130969818, 2130969819};
    public static final int[] B = {16843074, 2130969812, 2130969813, 2130969814};
    public static final int[] C = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * D starts with 16842804, the same first id as C, O0, W4, X4, B8, G8 and i4, so each of those
     * reads it at index 0. Its later ids 2130969127, 2130969136, 2130969727 and 2130969782 also
     * close Q6.
     */
    public static final int[] D = {16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130969009, 2130969010,
            2130969011, 2130969012, 2130969014, 2130969015, 2130969016, 2130969017, 2130969035, 2130969091,
            2130969127, 2130969136, 2130969238, 2130969317, 2130969727, 2130969782};
    /**
     * E holds two small ids followed by more than a hundred large ones, so even the largest index
     * constant, 73, falls inside it. Adding or removing an id anywhere before a slot moves that
     * slot, and that slot's constant would have to move with it.
     */
    public static final int[] E = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968615, 2130968620, 2130968621, 2130968622, 2130968623, 2130968643,
            2130968718, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968750, 2130968751,
            2130968778, 2130968789, 2130968845, 2130968846, 2130968847, 2130968849, 2130968850, 2130968851,
            2130968852, 2130968877, 2130968879, 2130968901, 2130968932, 2130968989, 2130968990, 2130968991,
            2130968999, 2130969004, 2130969022, 2130969023, 2130969026, 2130969027, 2130969028, 2130969163,
            2130969181, 2130969320, 2130969321, 2130969322, 2130969323, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969519, 2130969520,
            2130969521, 2130969542, 2130969544, 2130969559, 2130969561, 2130969562, 2130969563, 2130969588,
            2130969589, 2130969590, 2130969591, 2130969635, 2130969636, 2130969685, 2130969750, 2130969752,
            2130969753, 2130969754, 2130969756, 2130969757, 2130969758, 2130969759, 2130969770, 2130969771,
            2130969840, 2130969841, 2130969843, 2130969844, 2130969883, 2130969897, 2130969898, 2130969899,
            2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906};
    /**
     * F holds only large ids, and its run from 2130968663 skips 2130968668. A slot position
     * therefore cannot be worked out as an id minus some base; it comes only from the order of the
     * list.
     */
    public static final int[] F = {2130968641, 2130968653, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968669,
            2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677,
            2130968678, 2130968679, 2130969165, 2130969166, 2130969237, 2130969395, 2130969399, 2130969498,
            2130969500, 2130969881, 2130969882};
    public static final int[] h0 = {16843065, 2130969154, 2130969188, 2130969193, 2130969414, 2130969608, 2130969610, 2130969852,
            2130969855, 2130969862};
    /**
     * 2130969029 occurs in i0, k, a, Z1, a2, e2, D4, F4, W4, V5 and O2 at different positions. For
     * example it is index 2 here, index 0 in Z1, index 1 in a2 and index 12 in a.
     */
    public static final int[] i0 = {2130968619, 2130968661, 2130969029, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081,
            2130969082, 2130969083, 2130969158, 2130969410, 2130969491, 2130969511, 2130969513, 2130969514,
            2130969573};
    public static final int[] j0 = {16843072, 2130968907, 2130969204, 2130969595, 2130969603};
    /**
     * k0 and k5 share their first five ids, from 16843039 to 2130968687, so indexes 0 to 4 name
     * the same attributes in both. At index 5 they split: k0 has 2130968688 there and k5 has
     * 2130968934.
     */
    public static final int[] k0 = {16843039, 16843040, 16843840, 2130968661, 2130968687, 2130968688, 2130968689, 2130968690,
            2130968691, 2130968693, 2130968694, 2130968695, 2130968696, 2130969143, 2130969342, 2130969343,
            2130969344, 2130969511, 2130969513, 2130969514, 2130969518, 2130969595, 2130969603, 2130969607};
    public static final int[] I0 = {2130968624};
    public static final int[] J0 = {2130969558, 2130969606};
    /**
     * K0's last five ids are 2130968923, 924, 926, 927 and 929. j5 holds those ids plus 2130968925
     * and 2130968928, so 2130968926 is index 10 in K0 but index 3 in j5.
     */
    public static final int[] K0 = {16843071, 16843072, 2130968754, 2130968755, 2130968756, 2130968758, 2130968759, 2130968760,
            2130968923, 2130968924, 2130968926, 2130968927, 2130968929};
    public static final int[] L0 = {2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769,
            2130968770, 2130968771, 2130968772};
    public static final int[] N0 = {16843016, 2130968775, 2130968776, 2130968777};
    /**
     * O0 has seven small ids before its large ones, so indexes 0 to 6 read the small group. Its
     * ids 2130969595 and 2130969603 also make up the whole of a4, where they sit at indexes 0 and
     * 1.
     */
    public static final int[] O0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968781, 2130968782,
            2130968786, 2130968787, 2130968790, 2130968791, 2130968792, 2130968794, 2130968795, 2130968796,
            2130968797, 2130968798, 2130968799, 2130968800, 2130968805, 2130968806, 2130968807, 2130968809,
            2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130969047,
            2130969155, 2130969169, 2130969173, 2130969575, 2130969595, 2130969603, 2130969613, 2130969772,
            2130969787};
    /**
     * The last two ids of E1 come after 2130969625: 2130969592 is index 4 and 2130969626 is index
     * 6. j3 holds the same two ids without 2130969625 between them, at indexes 2 and 3.
     */
    public static final int[] E1 = {2130968780, 2130968801, 2130968802, 2130968803, 2130969592, 2130969625, 2130969626};
    public static final int[] F1 = {2130969189, 2130969191, 2130969192};
    public static final int[] G1 = {2130968820, 2130968823};
    public static final int[] J1 = {2130968821, 2130969373, 2130969593};
    public static final int[] N1 = {2130968835, 2130968836, 2130968837, 2130968930, 2130969061, 2130969062, 2130969063, 2130969064,
            2130969065, 2130969066, 2130969067, 2130969068, 2130969076, 2130969138, 2130969398, 2130969582,
            2130969584, 2130969664, 2130969821, 2130969823, 2130969825, 2130969832, 2130969835, 2130969839};
    public static final int[] O1 = {2130969247, 2130969248};
    public static final int[] P1 = {16843173, 16843551, 16844359, 2130968625, 2130969233};
    public static final int[] Q1 = {16843015, 2130968742, 2130968752, 2130968753};
    /**
     * R1, S1, U1 and z2 share a long block of near-consecutive large ids from 2130969249 on. None
     * of them holds 2130969295, 2130969305 or 2130969306, which appear instead in W1, so the gaps
     * in that block are part of the position mapping.
     */
    public static final int[] R1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968632,
            2130968682, 2130968683, 2130968684, 2130968774, 2130968912, 2130968913, 2130969008, 2130969107,
            2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
            2130969116, 2130969117, 2130969118, 2130969119, 2130969121, 2130969122, 2130969123, 2130969124,
            2130969125, 2130969145, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
            2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262,
            2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
            2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
            2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286,
            2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969304, 2130969307, 2130969312, 2130969479, 2130969480, 2130969527, 2130969534, 2130969540,
            2130969553, 2130969554, 2130969555, 2130969865, 2130969867, 2130969869, 2130969888};
    public static final int[] S1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968682, 2130968683, 2130968684,
            2130968774, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968909, 2130968912,
            2130968913, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
            2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969121, 2130969122,
            2130969123, 2130969124, 2130969125, 2130969145, 2130969241, 2130969249, 2130969250, 2130969251,
            2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259,
            2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
            2130969292, 2130969293, 2130969294, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969307, 2130969308, 2130969312};
    public static final int[] T1 = {2130968915, 2130969538};
    /**
     * U1 matches R1 through 16843072 at index 12, then adds 16843189 and 16843190. From there the
     * shared ids sit two places later in U1: 16843551 is index 13 in R1 but index 15 in U1, until
     * the two lists diverge further.
     */
    public static final int[] U1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968629, 2130968632, 2130968682, 2130968683, 2130968684, 2130968774, 2130968908, 2130968912,
            2130968913, 2130968988, 2130969008, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111,
            2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
            2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969145, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969307, 2130969312, 2130969479, 2130969480, 2130969527,
            2130969534, 2130969540, 2130969555, 2130969867, 2130969869};
    public static final int[] V1 = {2130969232, 2130969662};
    public static final int[] W1 = {16842931, 2130969244, 2130969245, 2130969246, 2130969295, 2130969305, 2130969306};
    public static final int[] X1 = {2130968640, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968966,
            2130968967, 2130968968, 2130969412};
    public static final int[] Y1 = {2130968638, 2130968639, 2130968681, 2130968844, 2130969013, 2130969142, 2130969634, 2130969793};
    public static final int[] Z1 = {2130969029};
    public static final int[] a2 = {2130968834, 2130969029, 2130969069, 2130969070, 2130969155, 2130969613, 2130969617};
    public static final int[] b2 = {2130968685, 2130968686};
    public static final int[] e2 = {16842766, 2130968661, 2130968662, 2130968717, 2130969029, 2130969047, 2130969084, 2130969085,
            2130969155, 2130969167, 2130969397, 2130969550, 2130969575, 2130969595, 2130969603, 2130969613,
            2130969877};
    public static final int[] f2 = {2130968685};
    public static final int[] h2 = {2130969221, 2130969318};
    public static final int[] i2 = {2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134};
    public static final int[] j2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969126, 2130969135, 2130969136, 2130969137,
            2130969875};
    public static final int[] k2 = {16843017, 16843264, 2130969140};
    /**
     * p2 is o2 without its middle id 16842960. As a result 16842961 is index 2 in o2 but index 1
     * in p2.
     */
    public static final int[] o2 = {16842755, 16842960, 16842961};
    public static final int[] p2 = {16842755, 16842961};
    public static final int[] q2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] r2 = {16843173, 16844052};
    public static final int[] s2 = {2130968627, 2130968714, 2130968736, 2130968931, 2130968953, 2130969182, 2130969183, 2130969184,
            2130969185, 2130969509, 2130969577, 2130969578, 2130969579, 2130969890};
    public static final int[] t2 = {2130969342, 2130969343, 2130969344, 2130969511, 2130969513, 2130969514, 2130969516, 2130969518};
    /**
     * u2 holds all ten ids from 16843551 to 16843560. v2 and x2 leave out 16843552 and 16843553,
     * and Q8 leaves out 16843551, so 16843554 is index 3 here, index 1 in v2 and index 2 in Q8.
     */
    public static final int[] u2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968958, 2130969141, 2130969479, 2130969481, 2130969865, 2130969867,
            2130969869};
    /**
     * v2 and x2 match through their first 16 ids and differ only at the tail. v2 ends with
     * 2130969892 to 2130969896 and x2 with 2130969891 to 2130969895, so index 16 reads 2130969892
     * in v2 but 2130969891 in x2, though both have 21 slots.
     */
    public static final int[] v2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968958, 2130969141, 2130969479, 2130969481, 2130969867, 2130969869, 2130969892,
            2130969893, 2130969894, 2130969895, 2130969896};
    public static final int[] w2 = {2130968958, 2130969008, 2130969141, 2130969230, 2130969481, 2130969527, 2130969529, 2130969530,
            2130969531, 2130969532, 2130969628, 2130969867};
    public static final int[] x2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968958, 2130969141, 2130969479, 2130969481, 2130969867, 2130969869, 2130969891,
            2130969892, 2130969893, 2130969894, 2130969895};
    public static final int[] y2 = {2130969141, 2130969481, 2130969482, 2130969483, 2130969501, 2130969503, 2130969504, 2130969872,
            2130969873, 2130969874, 2130969885, 2130969886, 2130969887};
    public static final int[] z2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968682, 2130968683, 2130968684, 2130968774, 2130968912, 2130968913, 2130969145, 2130969249,
            2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
            2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
            2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
            2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969296, 2130969297, 2130969298, 2130969299,
            2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969307, 2130969312, 2130969396,
            2130969401, 2130969413, 2130969417};
    public static final int[] A2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968997, 2130969002, 2130969408, 2130969611};
    public static final int[] B2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] C2 = {2130969186, 2130969190, 2130969861};
    public static final int[] D2 = {16843436, 16843437};
    public static final int[] E2 = {2130968654, 2130968655, 2130968656, 2130968657, 2130968661};
    public static final int[] F2 = {2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350};
    public static final int[] G2 = {16843296, 16843916, 2130969021, 2130969620, 2130969621, 2130969622, 2130969623};
    public static final int[] O2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662, 2130968941,
            2130969029, 2130969168, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969575,
            2130969595, 2130969603, 2130969665, 2130969666, 2130969838};
    /**
     * j3 begins with 16842766, which also opens e2, q5 and g7 at index 0. j3's later ids follow
     * E1's pattern at shifted positions.
     */
    public static final int[] j3 = {16842766, 2130968779, 2130969592, 2130969626};
    public static final int[] o3 = {16843277, 2130968661, 2130968969, 2130968970, 2130968971, 2130968972, 2130969497, 2130969560,
            2130969907, 2130969908, 2130969909};
    public static final int[] y3 = {16843191, 16843192, 16843193, 16843194, 2130969202, 2130969214, 2130969215, 2130969222,
            2130969223, 2130969228};
    public static final int[] J3 = {16843237, 2130968757, 2130968781, 2130968783, 2130968784, 2130968785, 2130968786, 2130969575,
            2130969595, 2130969603, 2130969656, 2130969665, 2130969666};
    public static final int[] K3 = {16843015, 2130968742, 2130968744, 2130968746, 2130968747, 2130968752, 2130968773, 2130968788,
            2130969048, 2130969055, 2130969879};
    public static final int[] V3 = {2130969657, 2130969658};
    public static final int[] W3 = {2130968998, 2130969000, 2130969001, 2130969003, 2130969239};
    /**
     * X3 pairs 2130968752 with 2130969879. Both also sit in K3, at indexes 5 and 10, and
     * 2130969879 alone makes up m6, so an index constant for X3 does not carry over to either of
     * them.
     */
    public static final int[] X3 = {2130968752, 2130969879};
    public static final int[] a4 = {2130969595, 2130969603};
    public static final int[] d4 = {2130969797, 2130969798, 2130969799, 2130969800, 2130969856, 2130969857, 2130969858};
    /**
     * e4 and i4 differ only at index 0, 16843958 against 16842804. Indexes 1 and 2 read the same
     * two ids through either array.
     */
    public static final int[] e4 = {16843958, 16844159, 2130969317};
    public static final int[] i4 = {16842804, 16844159, 2130969317};
    public static final int[] m4 = {2130968661, 2130968822, 2130969231};
    public static final int[] n4 = {2130969338, 2130969340, 2130969491, 2130969674, 2130969822};
    public static final int[] t4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] u4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968626, 2130968916,
            2130969174, 2130969175, 2130969499, 2130969609, 2130969846};
    public static final int[] v4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969549, 2130969667};
    public static final int[] w4 = {2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423};
    public static final int[] x4 = {2130968629, 2130968632, 2130969008, 2130969478, 2130969480, 2130969527, 2130969553, 2130969554,
            2130969555, 2130969867};
    public static final int[] y4 = {2130969502, 2130969505};
    public static final int[] z4 = {2130968636, 2130968955, 2130969241, 2130969439, 2130969479, 2130969614};
    public static final int[] A4 = {2130968981, 2130969242};
    public static final int[] B4 = {2130969724, 2130969725, 2130969726};
    public static final int[] C4 = {16843093, 16843097, 16843173, 2130969341, 2130969595};
    public static final int[] D4 = {2130968614, 2130968661, 2130969029, 2130969200, 2130969201, 2130969206, 2130969207, 2130969211,
            2130969212, 2130969213, 2130969225, 2130969226, 2130969227, 2130969228, 2130969236, 2130969409};
    public static final int[] E4 = {2130969148, 2130969209, 2130969411, 2130969511, 2130969516, 2130969518, 2130969595, 2130969603};
    /**
     * F4 starts with 16842931, like b, and holds 2130969029 at index 8 after three more small ids
     * and 2130968720, 2130969000, 2130969001 and 2130969019. Its large ids overlap E4 and D4 at
     * different positions.
     */
    public static final int[] F4 = {16842931, 16842964, 16842973, 16843039, 2130968720, 2130969000, 2130969001, 2130969019,
            2130969029, 2130969148, 2130969201, 2130969203, 2130969205, 2130969206, 2130969207, 2130969208,
            2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969224, 2130969226, 2130969228, 2130969229, 2130969409, 2130969595, 2130969603, 2130969668,
            2130969669, 2130969670, 2130969671, 2130969847};
    public static final int[] G4 = {2130968819, 2130969723};
    public static final int[] H4 = {2130968642, 2130969005, 2130969006, 2130969007, 2130969316, 2130969392, 2130969400, 2130969484,
            2130969495, 2130969507, 2130969576, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642,
            2130969848, 2130969849, 2130969850};
    public static final int[] I4 = {16843126, 16843465, 2130969508};
    public static final int[] J4 = {2130969653};
    public static final int[] K4 = {16842972, 16843551, 2130969283, 2130969479, 2130969888};
    public static final int[] L4 = {2130969373};
    public static final int[] N4 = {2130969415, 2130969880};
    public static final int[] Q4 = {2130969510, 2130969517};
    public static final int[] R4 = {16842948, 16842987, 16842993, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
            2130969243, 2130969574, 2130969633, 2130969644};
    public static final int[] T4 = {2130969195};
    public static final int[] U4 = {2130968692};
    public static final int[] W4 = {16842804, 16843087, 16843088, 2130968661, 2130968982, 2130968984, 2130969029, 2130969139,
            2130969156, 2130969491, 2130969665, 2130969666, 2130969820};
    /**
     * X4 has seven small ids, so its first large id, 2130968630, is index 7. 2130968661 is index
     * 11 here and index 3 in W4, which begins with the same 16842804.
     */
    public static final int[] X4 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968630, 2130968631,
            2130968644, 2130968651, 2130968661, 2130968824, 2130968906, 2130968983, 2130969144, 2130969148,
            2130969156, 2130969176, 2130969240, 2130969556, 2130969557, 2130969585, 2130969586, 2130969587,
            2130969672, 2130969681, 2130969878, 2130969889};
    public static final int[] Y4 = {2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968942, 2130968943, 2130968944,
            2130968945, 2130968946};
    public static final int[] j5 = {2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130969595,
            2130969603, 2130969665, 2130969666};
    public static final int[] k5 = {16843039, 16843040, 16843840, 2130968661, 2130968687, 2130968934, 2130969595, 2130969603};
    public static final int[] q5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969146, 2130969147, 2130969234, 2130969235,
            2130969416, 2130969794, 2130969795, 2130969796, 2130969801, 2130969802, 2130969803, 2130969807,
            2130969808, 2130969809, 2130969810, 2130969811, 2130969815, 2130969816, 2130969817, 2130969852,
            2130969853, 2130969854, 2130969859, 2130969860, 2130969861};
    public static final int[] U5 = {2130969630, 2130969631, 2130969632};
    public static final int[] V5 = {16843039, 2130968612, 2130968633, 2130968658, 2130968661, 2130968662, 2130969029, 2130969393,
            2130969595, 2130969603};
    public static final int[] g6 = {16842930, 16843126, 16843131, 16843362, 2130969543};
    public static final int[] h6 = {16842960, 2130968914};
    /**
     * i6 holds exactly the ids of h in the same order, so the two arrays give identical TypedArray
     * layouts.
     */
    public static final int[] i6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * j6 has one id, 16843161, so only index 0 is valid. That id is index 1 in i and index 0 in j.
     */
    public static final int[] j6 = {16843161};
    public static final int[] k6 = {2130968985};
    public static final int[] l6 = {16843044, 16843045, 16843074, 2130969615, 2130969637, 2130969683, 2130969684, 2130969686,
            2130969804, 2130969805, 2130969806, 2130969851, 2130969863, 2130969864};
    public static final int[] m6 = {2130969879};
    public static final int[] n6 = {16842754, 16842994, 16843087};
    public static final int[] o6 = {2130969687, 2130969689, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696,
            2130969697, 2130969698, 2130969699, 2130969700, 2130969703, 2130969704, 2130969705, 2130969706,
            2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969716, 2130969717,
            2130969719, 2130969721, 2130969722};
    /**
     * Q6 has twelve small ids and then four large ones, the same four that appear in D. They are
     * indexes 12 to 15 here but sit much further into D.
     */
    public static final int[] Q6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969127, 2130969136, 2130969727, 2130969782};
    public static final int[] e7 = {2130969777};
    /**
     * g7 opens with seven small ids starting at 16842766, so index 7 reads its first large id,
     * 2130968725. The pair 2130969595 and 2130969603 appears here too, as in O0 and a4, at
     * positions of their own.
     */
    public static final int[] g7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968725, 2130968726,
            2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734,
            2130968735, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968956,
            2130968957, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043,
            2130969044, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969056,
            2130969057, 2130969060, 2130969150, 2130969151, 2130969152, 2130969153, 2130969159, 2130969160,
            2130969161, 2130969162, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969535,
            2130969536, 2130969537, 2130969545, 2130969546, 2130969547, 2130969595, 2130969603, 2130969646,
            2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969678, 2130969679,
            2130969680};
    public static final int[] B8 = {16842804, 2130969045, 2130969046};
    public static final int[] F8 = {16842927, 16843072, 2130968743, 2130968832, 2130968833, 2130968917, 2130968918, 2130968919,
            2130968920, 2130968921, 2130968922, 2130969337, 2130969339, 2130969394, 2130969409, 2130969489,
            2130969490, 2130969543, 2130969673, 2130969675, 2130969676, 2130969821, 2130969826, 2130969827,
            2130969828, 2130969829, 2130969830, 2130969831, 2130969833, 2130969834};
    /**
     * G8 lists seven small ids and then 2130968661 at index 7 and 2130969612 at index 8. It shares
     * its first id, 16842804, with D and the other arrays that open with it.
     */
    public static final int[] G8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968661, 2130969612};
    public static final int[] Q8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969865};
    public static final int[] R8 = {16842960, 2130968650, 2130968910, 2130968911, 2130969024, 2130969242, 2130969476, 2130969527,
            2130969645, 2130969866, 2130969868};
    public static final int[] S8 = {2130968914, 2130969569, 2130969570, 2130969571, 2130969572};
    /**
     * T8's first id, 16842752, is the smallest id in any array shown, so it sorts to index 0 ahead
     * of 16842970.
     */
    public static final int[] T8 = {16842752, 16842970, 2130969512, 2130969515, 2130969792};
    public static final int[] U8 = {16842964, 2130968661, 2130968662};
    /**
     * V8 has one id, 16842948, so only index 0 is valid. The same id opens R1, S1, U1 and z2 and
     * is index 1 in A2.
     */
    public static final int[] V8 = {16842948};
    /**
     * W8 holds three small ids in ascending order. 16842960 at index 0 also opens h6, and 16842994
     * at index 1 matches its index in n6.
     */
    public static final int[] W8 = {16842960, 16842994, 16842995};
}
