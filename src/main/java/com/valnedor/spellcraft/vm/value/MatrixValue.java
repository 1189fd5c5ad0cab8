/*
 * Immutable grid of bytes stored row by row in one flat array, where cell (row, col) sits at index
 * row * cols + col. Values come from the constructor, from fromBinaryString or from the codec.
 * Each path ends in the compact constructor, which checks the length and clones the array. set
 * builds a new matrix instead of editing this one.
 */
package com.valnedor.spellcraft.vm.value;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public record MatrixValue(
        int rows,
        int cols,
        byte[] data // длина = rows*cols, хранит 0 или 1
) implements Value {

    public static final MapCodec<MatrixValue> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.INT.fieldOf("rows").forGetter(MatrixValue::rows),
                    Codec.INT.fieldOf("cols").forGetter(MatrixValue::cols),
                    Codec.BYTE.listOf().xmap(
                            list -> { byte[] arr = new byte[list.size()]; for(int i=0;i<list.size();i++) arr[i]=list.get(i); return arr; },
                            arr -> { List<Byte> list = new ArrayList<>(arr.length); for(byte b : arr) list.add(b); return list; }
                    ).fieldOf("data").forGetter(MatrixValue::data)
            ).apply(instance, MatrixValue::new)
    );

    // Компактный конструктор — убеждаемся, что размер массива соответствует
    public MatrixValue {
        // For rows 2 and cols 3 the array must hold exactly 6 bytes, or construction fails.
        if (data.length != rows * cols) {
            throw new IllegalArgumentException("Размер данных не соответствует rows*cols");
        }
        // Копируем, чтобы избежать внешней мутации
        data = data.clone();
    }

    /**
     * Создаёт матрицу из двоичной строки (например, "1011...").
     * @param rows количество строк
     * @param cols количество столбцов
     * @param binary строка длиной rows*cols из '0' и '1'
     */
    public static MatrixValue fromBinaryString(int rows, int cols, String binary) {
        if (binary.length() != rows * cols) {
            throw new IllegalArgumentException("Длина строки не соответствует rows*cols");
        }
        byte[] data = new byte[rows * cols];
        // With rows 1, cols 3 and "101" this gives data {1, 0, 1}; any character other than '0' or
        // '1' aborts.
        for (int i = 0; i < data.length; i++) {
            char c = binary.charAt(i);
            if (c == '1') data[i] = 1;
            else if (c == '0') data[i] = 0;
            else throw new IllegalArgumentException("Строка содержит не 0/1: " + c);
        }
        return new MatrixValue(rows, cols, data);
    }

    /**
     * Возвращает значение элемента по индексам (0-based).
     */
    public byte get(int row, int col) {
        // In a 2x3 matrix, get(1, 2) reads index 1 * 3 + 2 = 5, the last cell.
        return data[row * cols + col];
    }

    /**
     * Возвращает новую матрицу с изменённым элементом.
     */
    public MatrixValue set(int row, int col, byte value) {
        // The clone leaves this matrix unchanged; the constructor then clones newData once more.
        byte[] newData = data.clone();
        newData[row * cols + col] = value;
        return new MatrixValue(rows, cols, newData);
    }

    /**
     * Возвращает строку-представление (для отладки).
     */
    public String toBinaryString() {
        StringBuilder sb = new StringBuilder(data.length);
        // Any non-zero byte prints as '1'.
        for (byte b : data) sb.append(b == 0 ? '0' : '1');
        return sb.toString();
    }

    @Override
    public double asDouble() {
        // Сумма всех элементов
        long sum = 0;
        // Adds the raw byte values, so a matrix of 0s and 1s yields its count of ones, for example
        // 2 for 101.
        for (byte b : data) sum += b;
        return sum;
    }

    @Override
    public String asString() {
        // At most the first 20 cells of the binary string are shown.
        return "Matrix(" + rows + "x" + cols + ") " + toBinaryString().substring(0, Math.min(20, data.length)) + "...";
    }

    @Override
    public ValueType type() {
        return ValueType.MATRIX;
    }

    @Override
    public Value copy() {
        // Поскольку record неизменяем, можно вернуть новую с клонированным data (уже сделано в конструкторе)
        return new MatrixValue(rows, cols, data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MatrixValue that)) return false;
        // Records compare array components by reference, so equality and hashing are redefined
        // here over rows, cols and the array contents.
        return rows == that.rows && cols == that.cols && Arrays.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * rows + cols) + Arrays.hashCode(data);
    }
}
