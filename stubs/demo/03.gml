graph [
  directed 0
  node [
    id 1
    graphics [
      x 250.0
      y 200.0
    ]
  ]
  node [
    id 2
    graphics [
      x 100.0
      y 100.0
    ]
  ]
  node [
    id 3
    graphics [
      x 100.0
      y 300.0
    ]
  ]
  node [
    id 4
    graphics [
      x 400.0
      y 100.0
    ]
  ]
  node [
    id 5
    graphics [
      x 400.0
      y 300.0
    ]
  ]
  edge [
    id 100
    source 1
    target 2
  ]
  edge [
    id 101
    source 1
    target 3
  ]
  edge [
    id 102
    source 2
    target 3
  ]
  edge [
    id 103
    source 1
    target 4
  ]
  edge [
    id 104
    source 1
    target 5
  ]
  edge [
    id 105
    source 4
    target 5
  ]
  edge [
    id 106
    source 2
    target 2
  ]
  edge [
    id 107
    source 3
    target 3
  ]
  edge [
    id 108
    source 4
    target 4
  ]
  edge [
    id 109
    source 5
    target 5
  ]
]
