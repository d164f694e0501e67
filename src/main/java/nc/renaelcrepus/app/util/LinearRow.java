/*
 * One row of a linear equation system: a key variable equal to a constant plus a weighted sum of
 * other variables, whose coefficients live in a RowVariables store. The create methods fill a
 * fresh row with a constraint's terms. pivot makes a chosen variable the key and rescales the
 * rest. updateFromRow and updateFromFinalVariable substitute another row or a known value into
 * this one, and set solved and the system's changed flag once no variables remain.
 */
package nc.renaelcrepus.app.util;

import java.util.ArrayList;

public class LinearRow implements EquationSystem.Row{
  public float constant = 0;
  public boolean inUse;
  public ArrayList<EquationVariable> pendingVariables = new ArrayList<>();
  /**
   * Variable this row defines; null until pivot assigns one, and reset to null by clear.
   */
  public EquationVariable key = null;
  /**
   * Set once substitution leaves no variables in the row; clear does not reset it.
   */
  public boolean solved = false;
  /**
   * Coefficient store; only the cache-taking constructor creates it, so after the no-argument
   * constructor it stays null until assigned.
   */
  public RowVariables vars;

  /**
   * Renders the key, then " = ", then the constant and signed terms. b records whether anything
   * has been written, so a negative first term gets a leading "- " and later ones get " + " or " -
   * " with the magnitude. A coefficient of 1 prints only the name, zero coefficients and null
   * variables are skipped, and an empty right side ends in 0.0.
   */
  @Override
  public String toString(){
    String s = StringHelper.concat(key == null ? "0" : StringHelper.builder("").append(key).toString(), " = ");
    boolean b = false;

    if (constant != 0){
      s = StringHelper.builder(s).append(constant).toString();
      b = true;
    }
    int n = vars.size();
    for(int i = 0; i < n; ++i){
      EquationVariable v = vars.getVariable(i);
      if (v == null) continue;
      float a = vars.getCoefficient(i);
      if (a == 0) continue;
      String name = v.toString();
      if (!b){
        if (a < 0){
          s = StringHelper.builder(s).append("- ").toString();
          a *= -1;
        }
      }
      else if (a > 0) s = StringHelper.builder(s).append(" + ").toString();
      else{
        s = StringHelper.builder(s).append(" - ").toString();
        a *= -1;
      }
      if (a == 1) s = StringHelper.append(new StringBuilder(), s, name);
      else s = StringHelper.append(new StringBuilder().append(s).append(a), " ", name);
      b = true;
    }
    return b ? s : StringHelper.concat(s, "0.0");
  }

  @Override
  public void clear(){
    vars.clear();
    key = null;
    constant = 0;
  }

  // picks the slack or error variable with the most negative coefficient
  public final EquationVariable findPivotCandidate(boolean[] exclude, EquationVariable skip){
    int n = vars.size();
    EquationVariable c = null;
    // a starts at 0, so only negative coefficients compete, and the strict < keeps the first of
    // equal minimums; null comes back when nothing qualifies.
    float a = 0;
    for(int i = 0; i < n; ++i){
      float q = vars.getCoefficient(i);
      if (q < 0){
        EquationVariable v = vars.getVariable(i);
        if ((exclude == null || !exclude[v.id]) && v != skip){
          EquationVariable.Type t = v.type;
          if ((t == EquationVariable.Type.SLACK || t == EquationVariable.Type.ERROR) && q < a){
            a = q;
            c = v;
          }
        }
      }
    }
    return c;
  }

  @Override
  public EquationVariable getPivotCandidate(EquationSystem system, boolean[] exclude){
    return findPivotCandidate(exclude, null);
  }

  @Override
  public boolean isEmpty(){
    return key == null && constant == 0 && vars.size() == 0;
  }

  public final boolean isNew(EquationVariable variable){
    return variable.usageCount <= 1;
  }

  public LinearRow(){

  }

  public LinearRow(LookupTables cache){
    vars = new LinkedRowVariables(this, cache);
  }

  /**
   * The constant is always written as a non-negative margin: a negative margin is made positive
   * and every term's sign is flipped instead. Margin 3 gives constant 3 with -A + B + slack, while
   * margin -3 gives constant 3 with A - B - slack. A zero margin leaves the constant untouched.
   */
  public LinearRow createRowGreaterThan(EquationVariable variableA, EquationVariable variableB, EquationVariable slack, int margin){
    boolean b = false;
    if (margin != 0){
      if (margin < 0){
        margin *= -1;
        b = true;
      }
      constant = margin;
    }
    if (!b){
      vars.put(variableA, -1);
      vars.put(variableB, 1);
      vars.put(slack, 1);
    }
    else{
      vars.put(variableA, 1);
      vars.put(variableB, -1);
      vars.put(slack, -1);
    }
    return this;
  }

  /**
   * Puts -A + B + ratio times C - ratio times D into the row and leaves the constant as it is.
   */
  public LinearRow createRowDimensionRatio(EquationVariable variableA, EquationVariable variableB, EquationVariable variableC, EquationVariable variableD, float ratio){
    vars.put(variableA, -1);
    vars.put(variableB, 1);
    vars.put(variableC, ratio);
    vars.put(variableD, -ratio);
    return this;
  }

  /**
   * Same margin and sign handling as createRowGreaterThan, but the slack takes the opposite sign,
   * so margin 3 gives -A + B - slack.
   */
  public LinearRow createRowLowerThan(EquationVariable variableA, EquationVariable variableB, EquationVariable slack, int margin){
    boolean b = false;
    if (margin != 0){
      if (margin < 0){
        margin *= -1;
        b = true;
      }
      constant = margin;
    }
    if (!b){
      vars.put(variableA, -1);
      vars.put(variableB, 1);
      vars.put(slack, -1);
    }
    else{
      vars.put(variableA, 1);
      vars.put(variableB, -1);
      vars.put(slack, 1);
    }
    return this;
  }

  /**
   * Gives all four variables half weight, c and d positive and a and b negative, with the negated
   * angle as constant; angle 10 gives constant -10.
   */
  public LinearRow createRowWithAngle(EquationVariable a, EquationVariable b, EquationVariable c, EquationVariable d, float angle){
    vars.put(c, 0.5f);
    vars.put(d, 0.5f);
    vars.put(a, -0.5f);
    vars.put(b, -0.5f);
    constant = -angle;
    return this;
  }

  public LinearRow addSingleError(EquationSystem system, int sign){
    // Adds two new error variables with opposite coefficients, both created with the same sign
    // argument and an empty name.
    vars.put(system.createErrorVariable(sign, ""), 1);
    vars.put(system.createErrorVariable(sign, ""), -1);
    return this;
  }

  public void updateFromRow(EquationSystem system, LinearRow row, boolean updateReferences){
    // The coefficient returned by getValueOf scales the other row's constant into this one;
    // row.constant 4 with a = -0.5 adds -2.
    float a = vars.getValueOf(row, updateReferences);
    constant = row.constant * a + constant;
    if (updateReferences) row.key.updateReferences(this);
    // A keyed row with no variables left is fully determined, so the system is flagged as changed.
    if (key != null && vars.size() == 0){
      solved = true;
      system.changed = true;
    }
  }

  public void updateFromFinalVariable(EquationSystem system, EquationVariable variable, boolean updateReferences){
    // Unrestricted variables leave the row unchanged.
    if (!variable.restricted) return;
    float a = vars.getVariableValue(variable);
    // Substitutes the computed value: coefficient 2 and value 5 add 10 to the constant before the
    // term is removed.
    constant = variable.computedValue * a + constant;
    vars.removeVariableValue(variable, updateReferences);
    if (updateReferences) variable.updateReferences(this);
    if (vars.size() == 0){
      solved = true;
      system.changed = true;
    }
  }

  // the weight grows by a factor of 1000 per priority level
  @Override
  public void setWeight(EquationVariable s){
    // Priorities outside 1 to 5 keep weight 1.
    float sg = 1;
    if (s.priority == 1) sg = 1;
    else if (s.priority == 2) sg = 1000f;
    else if (s.priority == 3) sg = 1000000f;
    else if (s.priority == 4) sg = 1000000000f;
    else if (s.priority == 5) sg = 1000000000000f;
    vars.put(s, sg);
  }

  public void pivot(EquationVariable v){
    // The old key returns to the terms with coefficient -1 and its definitionId is reset, so it no
    // longer refers to this row.
    if (key != null){
      vars.put(key, -1);
      key.definitionId = -1;
      key = null;
    }
    // c is the negated coefficient of the new key. The constant is divided by it and the remaining
    // terms are passed to scale with it: coefficient -2 gives c = 2, and a constant of 6 becomes
    // 3. When c is 1 nothing is rescaled.
    float c = vars.removeVariableValue(v, true) * -1;
    key = v;
    if (c == 1) return;
    constant /= c;
    vars.scale(c);
  }

  /**
   * Sparse coefficient storage for a row, read by index through size, getVariable and
   * getCoefficient; toString tolerates a null variable at an index.
   */
  public interface RowVariables{
    void clear();

    void scale(float amount);

    float removeVariableValue(EquationVariable variable, boolean updateReferences);

    float getValueOf(LinearRow row, boolean updateReferences);

    boolean contains(EquationVariable variable);

    void put(EquationVariable variable, float value);

    int size();

    float getCoefficient(int index);

    void invert();

    float getVariableValue(EquationVariable variable);

    void add(EquationVariable variable, float value, boolean updateReferences);

    EquationVariable getVariable(int index);
  }
}
