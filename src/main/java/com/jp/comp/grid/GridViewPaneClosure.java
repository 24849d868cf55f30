package com.jp.comp.grid;

import dev.kit.appshell.actions.StateAction;

/*
 * State action of a grid view pane.
 */
class GridViewPaneClosure extends StateAction {

    private final GridViewPane pane;

    GridViewPaneClosure(GridViewPane pane) {
        this.pane = pane;
        b(strings[2]);
        c(strings[1]);
        putValue(strings[0], Boolean.TRUE);
        b(IconHolder.tertiaryIcon);
        a(IconHolder.quaternaryIcon);
    }

    public boolean b(Object obj) {
        return pane.isStateSelected();
    }

    public void a(Object obj, boolean flag) {
        pane.setStateSelected(flag);
    }

    public void a(Object obj) {
        super.a(obj);
        setEnabled(pane.getGrid() != null);
    }

    static final long serialVersionUID = -504860271461430980L;

    private static final String strings[];

    // Decodes the string table used by the constructor.
    static {
        String[] decoded = new String[3];
        char[] firstChars = "".toCharArray();
        int firstLength = firstChars.length;
        int firstIndex = 0;
        int firstLimit = firstLength;
        char[] firstBuffer = firstChars;
        int firstStep;
        if (firstLength <= 1) {
            firstStep = 0;
        } else {
            firstStep = 1;
        }
        decode: while (true) {
            if (firstStep == 0) {
                char[] firstTarget = firstBuffer;
                int firstPosition = firstIndex;
                while (true) {
                    char c = firstTarget[firstPosition];
                    int firstMask;
                    switch (firstIndex % 5) {
                        case 0:
                            firstMask = 75;
                            break;
                        case 1:
                            firstMask = 19;
                            break;
                        case 2:
                            firstMask = 37;
                            break;
                        case 3:
                            firstMask = 84;
                            break;
                        default:
                            firstMask = 100;
                            break;
                    }
                    firstTarget[firstPosition] = (char) (c ^ firstMask);
                    firstIndex++;
                    if ((firstLimit = firstLimit) != 0) {
                        break;
                    }
                    firstTarget = firstBuffer;
                    firstPosition = firstLimit;
                }
                firstStep = 1;
                continue;
            }
            if ((firstLimit = firstLimit) <= firstIndex) {
                String first = new String(firstBuffer).intern();
                int firstEnd = firstLimit;
                decoded[0] = first;
                char[] secondChars = "".toCharArray();
                int secondLength = secondChars.length;
                int secondIndex = 0;
                int secondLimit = secondLength;
                char[] secondBuffer = secondChars;
                int secondStep;
                if (secondLength <= 1) {
                    secondStep = 0;
                } else {
                    secondStep = 1;
                }
                while (true) {
                    if (secondStep == 0) {
                        char[] secondTarget = secondBuffer;
                        int secondPosition = secondIndex;
                        while (true) {
                            char c = secondTarget[secondPosition];
                            int secondMask;
                            switch (secondIndex % 5) {
                                case 0:
                                    secondMask = 75;
                                    break;
                                case 1:
                                    secondMask = 19;
                                    break;
                                case 2:
                                    secondMask = 37;
                                    break;
                                case 3:
                                    secondMask = 84;
                                    break;
                                default:
                                    secondMask = 100;
                                    break;
                            }
                            secondTarget[secondPosition] = (char) (c ^ secondMask);
                            secondIndex++;
                            if ((secondLimit = secondLimit) != 0) {
                                break;
                            }
                            secondTarget = secondBuffer;
                            secondPosition = secondLimit;
                        }
                        secondStep = 1;
                        continue;
                    }
                    if ((secondLimit = secondLimit) <= secondIndex) {
                        String second = new String(secondBuffer).intern();
                        int secondEnd = secondLimit;
                        decoded[1] = second;
                        char[] thirdChars = "".toCharArray();
                        int thirdLength = thirdChars.length;
                        int thirdIndex = 0;
                        int thirdLimit = thirdLength;
                        char[] thirdBuffer = thirdChars;
                        int thirdStep;
                        if (thirdLength <= 1) {
                            thirdStep = 0;
                        } else {
                            thirdStep = 1;
                        }
                        while (true) {
                            if (thirdStep == 0) {
                                char[] thirdTarget = thirdBuffer;
                                int thirdPosition = thirdIndex;
                                while (true) {
                                    char c = thirdTarget[thirdPosition];
                                    int thirdMask;
                                    switch (thirdIndex % 5) {
                                        case 0:
                                            thirdMask = 75;
                                            break;
                                        case 1:
                                            thirdMask = 19;
                                            break;
                                        case 2:
                                            thirdMask = 37;
                                            break;
                                        case 3:
                                            thirdMask = 84;
                                            break;
                                        default:
                                            thirdMask = 100;
                                            break;
                                    }
                                    thirdTarget[thirdPosition] = (char) (c ^ thirdMask);
                                    thirdIndex++;
                                    if ((thirdLimit = thirdLimit) != 0) {
                                        break;
                                    }
                                    thirdTarget = thirdBuffer;
                                    thirdPosition = thirdLimit;
                                }
                                thirdStep = 1;
                                continue;
                            }
                            if ((thirdLimit = thirdLimit) <= thirdIndex) {
                                String third = new String(thirdBuffer).intern();
                                int thirdEnd = thirdLimit;
                                decoded[2] = third;
                                strings = decoded;
                                break decode;
                            }
                            thirdStep = 0;
                        }
                    }
                    secondStep = 0;
                }
            }
            firstStep = 0;
        }
    }
}
