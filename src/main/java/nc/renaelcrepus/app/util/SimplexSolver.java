/*
 * Represents a goal row for a linear solver. Besides the inherited constant, it keeps a growable
 * array of SolverVariables, each carrying nine coefficients that are read from index 8 down as
 * priority levels. findNextIncomingWithExcludedVariables scans that array for the variable to
 * bring in. substituteRow folds another row's key-weighted coefficients into the entries and then
 * drops the key, and setWeight seeds a variable with a single unit coefficient. addVariable and
 * removeVariable maintain size and each variable's inRow flag, which substituteRow uses to choose
 * between merging into an entry and inserting it for the first time.
 */
package nc.renaelcrepus.app.util;

import java.util.Arrays;
import java.util.Comparator;

public class SimplexSolver extends LinearRow {
    /**
     * Only the first size entries are live; slots past size may still hold old references.
     */
    public SolverVariable[] rows;
    /**
     * Scratch array for the sort in addVariable.
     */
    public SolverVariable[] sortedRows;
    public int size;
    public int capacity;
    public SimplexSolver.SolverCursor cursor;

    public SimplexSolver(LookupTables cache) {
        super(cache);
        this.capacity = 128;
        this.rows = new SolverVariable[this.capacity];
        this.sortedRows = new SolverVariable[this.capacity];
        this.size = 0;
        this.cursor = new SimplexSolver.SolverCursor();
    }

    @Override
    public String toString() {
        String text = Hashing.joinBuilder("", " goal -> (").append(this.constant).append(") : ").toString();

        for(int i = 0; i < this.size; ++i) {
            this.cursor.variable = this.rows[i];
            text = Hashing.builder(text).append(this.cursor).append(" ").toString();
        }

        return text;
    }

    @Override
    public SolverVariable findNextIncomingWithExcludedVariables(LinearSystem system, boolean[] excluded) {
        // Index into rows of the best variable so far; it stays -1 until a variable with a
        // negative leading coefficient is met.
        int candidate = -1;

        for(int i = 0; i < this.size; ++i) {
            SolverVariable variable = this.rows[i];
            // excluded is indexed by variable id, so it must be longer than the largest id
            // present.
            if (!excluded[variable.id]) {
                this.cursor.variable = variable;
                if (candidate == -1) {
                    // negative when the highest non-zero coefficient is below zero
                    boolean negative = false;
                    for(int k = 8; k >= 0; --k) {
                        float value = this.cursor.variable.coefficients[k];
                        if (value > 0.0F) {
                            break;
                        }

                        if (value < 0.0F) {
                            negative = true;
                            break;
                        }
                    }

                    if (negative) {
                        candidate = i;
                    }
                } else {
                    // compare from the highest coefficient down to the first difference
                    SolverVariable best = this.rows[candidate];
                    boolean smaller = false;
                    for(int k = 8; k >= 0; --k) {
                        float other = best.coefficients[k];
                        float value = this.cursor.variable.coefficients[k];
                        if (value != other) {
                            smaller = value < other;
                            break;
                        }
                    }

                    // A replacement compares lower than a best whose leading coefficient is
                    // negative, so the result always leads negative. For example, a best with
                    // c[8]=0 and c[7]=-1 loses to a later variable with c[8]=0 and c[7]=-3.
                    if (smaller) {
                        candidate = i;
                    }
                }
            }
        }

        // Null when the row is empty, every variable is excluded, or none has a negative leading
        // coefficient.
        if (candidate == -1) {
            return null;
        } else {
            return this.rows[candidate];
        }
    }

    @Override
    public void substituteRow(LinearSystem system, LinearRow row, boolean flag) {
        SolverVariable key = row.key;
        // A row without a key leaves this row unchanged.
        if (key != null) {
            LinearRow.RowVariables vars = row.vars;
            int count = vars.getSize();

            for(int i = 0; i < count; ++i) {
                SolverVariable variable = vars.getVariable(i);
                float value = vars.getValue(i);
                this.cursor.variable = variable;
                boolean add = false;
                int k;
                if (variable.inRow) {
                    // the variable leaves the row once all its coefficients vanish
                    boolean allZero = true;

                    for(k = 0; k < 9; ++k) {
                        float[] coefficients = this.cursor.variable.coefficients;
                        // Adds the key's coefficients scaled by the row's value; for example, 0.5
                        // + 2 × -0.25 = 0, and the threshold then snaps near-zero results like
                        // this to exactly zero.
                        coefficients[k] += key.coefficients[k] * value;
                        if (Math.abs(this.cursor.variable.coefficients[k]) < 1.0E-4F) {
                            this.cursor.variable.coefficients[k] = 0.0F;
                        } else {
                            allZero = false;
                        }
                    }

                    if (allZero) {
                        SimplexSolver.this.removeVariable(this.cursor.variable);
                    }
                } else {
                    // First insertion overwrites whatever the variable's coefficients held before
                    // with the scaled key values.
                    add = true;

                    for(k = 0; k < 9; ++k) {
                        if (key.coefficients[k] != 0.0F) {
                            float scaled = key.coefficients[k] * value;
                            if (Math.abs(scaled) < 1.0E-4F) {
                                scaled = 0.0F;
                            }

                            this.cursor.variable.coefficients[k] = scaled;
                        } else {
                            this.cursor.variable.coefficients[k] = 0.0F;
                        }
                    }
                }

                if (add) {
                    this.addVariable(variable);
                }

                this.constant += row.constant * value;
            }

            // The key has been substituted away, so it leaves this row; removeVariable does
            // nothing if it is absent.
            this.removeVariable(key);
        }

    }

    @Override
    public void setWeight(SolverVariable variable) {
        this.cursor.variable = variable;
        // variable.index must be 0 to 8; the unit coefficient places the variable alone at that
        // priority level.
        Arrays.fill(variable.coefficients, 0.0F);
        variable.coefficients[variable.index] = 1.0F;
        this.addVariable(variable);
    }

    @Override
    public void clear() {
        // Only size and constant reset; entries past size are not cleared.
        this.size = 0;
        this.constant = 0.0F;
    }

    @Override
    public boolean isEmpty() {
        return this.size == 0;
    }

    public final void addVariable(SolverVariable variable) {
        // Doubles when full; for example, the 129th add grows rows from 128 to 256 slots.
        if (this.size + 1 > this.rows.length) {
            this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
            this.sortedRows = Arrays.copyOf(this.rows, this.rows.length * 2);
        }

        this.rows[this.size] = variable;
        ++this.size;
        if (this.size > 1 && this.rows[this.size - 1].id > variable.id) {
            int i;
            for(i = 0; i < this.size; ++i) {
                this.sortedRows[i] = this.rows[i];
            }

            Arrays.sort(this.sortedRows, 0, this.size, new Comparator<SolverVariable>() {
                public final int compare(SolverVariable first, SolverVariable second) {
                    return first.id - second.id;
                }
            });

            for(i = 0; i < this.size; ++i) {
                this.rows[i] = this.sortedRows[i];
            }
        }

        // Marks the membership that substituteRow checks, then calls the variable's own onAdded
        // with this row.
        variable.inRow = true;
        variable.onAdded(this);
    }

    public final void removeVariable(SolverVariable variable) {
        // Removes only the first match by identity and shifts later entries left so their order is
        // kept; an absent variable leaves size and inRow untouched.
        for(int i = 0; i < this.size; ++i) {
            if (this.rows[i] == variable) {
                for(int j = i; j < this.size - 1; ++j) {
                    this.rows[j] = this.rows[j + 1];
                }

                --this.size;
                variable.inRow = false;
                return;
            }
        }

    }

    /**
     * Points at the variable in hand for coefficient access and printing; compareTo takes a
     * SolverVariable, not another cursor, and orders by id.
     */
    public class SolverCursor implements Comparable {
        public SolverVariable variable;

        public SolverCursor() {
        }

        @Override
        public int compareTo(Object other) {
            SolverVariable otherVariable = (SolverVariable)other;
            return this.variable.id - otherVariable.id;
        }

        @Override
        public String toString() {
            // Prints all nine coefficients, or just the brackets when no variable is set, followed
            // by the variable itself.
            String text = "[ ";
            if (this.variable != null) {
                for(int i = 0; i < 9; ++i) {
                    text = Hashing.builder(text).append(this.variable.coefficients[i]).append(" ").toString();
                }
            }

            return Hashing.joinBuilder(text, "] ").append(this.variable).toString();
        }
    }
}
